/*
 * Screen-level models: a manufacturer holding its consoles, each with its URL list but no
 * manufacturerId.
 */
package com.solletec.milou.data.model

/** A manufacturer with its consoles, as the sources screen shows it. */
data class Manufacturer(
    val id: String,
    val name: String,
    val consoles: List<Console> = emptyList()
)

data class Console(
    val id: String,
    val name: String,
    val urls: List<String> = emptyList()
)
