/*
 * Full-text index over file names; its docid equals downloadable_files.id, which searchFiles
 * matches against.
 */
package com.solletec.milou.data.local.queries

import androidx.room.Entity
import androidx.room.Fts4
import com.solletec.milou.data.local.entity.DownloadableFileEntity

@Fts4(contentEntity = DownloadableFileEntity::class)
@Entity(tableName = "downloadable_files_fts")
data class DownloadableFileFts(
    val name: String
)
