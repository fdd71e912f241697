/*
 * A tag taken from the parentheses in a file name, one row per file and tag.
 */
package com.solletec.milou.data.local.entity

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index

/**
 * The composite key makes each tag unique per file; the tag index serves filtering by tag.
 */
@Entity(
    tableName = "downloadable_file_tags",
    primaryKeys = ["fileId", "tag"],
    foreignKeys = [ForeignKey(
        entity = DownloadableFileEntity::class,
        parentColumns = ["id"],
        childColumns = ["fileId"],
        onDelete = ForeignKey.CASCADE
    )],
    indices = [Index("fileId"), Index("tag")]
)
data class FileTagEntity(
    val fileId: Long,
    val tag: String
)
