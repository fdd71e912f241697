package com.solletec.milou.data.local.dao

/** A console id with the number of library files that belong to it. */
data class ConsoleWithFileCount(
    val id: String,
    val fileCount: Int
)
