/*
 * One library file taken from a console's listing. Each row belongs to a console and goes with it
 * through the CASCADE foreign key on consoleId.
 */
package com.solletec.milou.data.local.entity

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(
    tableName = "downloadable_files",
    foreignKeys = [ForeignKey(
        entity = ConsoleEntity::class,
        parentColumns = ["id"],
        childColumns = ["consoleId"],
        onDelete = ForeignKey.CASCADE
    )],
    indices = [Index("consoleId")]
)
/**
 * An id of 0 asks Room for a new id on insert; fileSize is 0 when the listing showed no size.
 */
data class DownloadableFileEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val name: String,
    val fileName: String,
    val consoleId: String,
    val downloadUrl: String,
    val fileSize: Long,
    val fileExtension: String
)
