/*
 * Room access to downloadable files and their tags. A search combines the full-text index, the
 * console filter and the tag filter in one SQL statement returned as a Flow, so results refresh
 * when files change. A rebuild swaps a console's whole file list inside one transaction through
 * replaceConsoleFiles.
 */
package com.solletec.milou.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.solletec.milou.data.local.entity.DownloadableFileEntity
import com.solletec.milou.data.local.entity.FileTagEntity
import kotlinx.coroutines.flow.Flow

@Dao
abstract class DownloadableFileDao {
    @Insert
    abstract suspend fun insertFile(file: DownloadableFileEntity): Long

    /**
     * IGNORE skips a (fileId, tag) pair that already exists instead of failing the batch.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract suspend fun insertTags(tags: List<FileTagEntity>)

    @Query("DELETE FROM downloadable_files WHERE consoleId = :consoleId")
    abstract suspend fun deleteFilesByConsole(consoleId: String)

    @Query("SELECT * FROM downloadable_files WHERE consoleId = :consoleId ORDER BY name")
    abstract suspend fun getFilesByConsole(consoleId: String): List<DownloadableFileEntity>

    @Query("SELECT tag FROM downloadable_file_tags WHERE fileId = :fileId ORDER BY tag")
    abstract suspend fun getTagsForFile(fileId: Long): List<String>

    /**
     * DISTINCT makes each tag appear once, however many files carry it.
     */
    @Query("SELECT DISTINCT tag FROM downloadable_file_tags ORDER BY tag COLLATE NOCASE")
    abstract fun getAllTags(): Flow<List<String>>

    /**
     * Files whose name matches [ftsQuery] (all files when it is empty), of any of [consoleIds]
     * (all consoles when [consoleCount] is 0), carrying every tag of [tags] when [matchAllTags],
     * else any of them (no tag filter when [tagCount] is 0), by name A-Z or Z-A.
     */
    @Query(
        "SELECT f.* FROM downloadable_files f " +
            "WHERE (:ftsQuery = '' OR f.id IN (SELECT docid FROM downloadable_files_fts " +
            "WHERE downloadable_files_fts MATCH :ftsQuery)) " +
            "AND (:consoleCount = 0 OR f.consoleId IN (:consoleIds)) " +
            "AND (:tagCount = 0 OR (SELECT COUNT(*) FROM downloadable_file_tags t " +
            "WHERE t.fileId = f.id AND t.tag IN (:tags)) >= " +
            "(CASE WHEN :matchAllTags THEN :tagCount ELSE 1 END)) " +
            "ORDER BY CASE WHEN :sortAsc THEN lower(f.name) END ASC, " +
            "CASE WHEN :sortAsc THEN NULL ELSE lower(f.name) END DESC, f.id " +
            "LIMIT :limit OFFSET :offset"
    )
    /**
     * A count of 0 turns its filter off, so callers pass the list size beside each list. The tag
     * subquery counts a file's matching tags. Because (fileId, tag) is unique and the tags come
     * from a set, reaching tagCount means all of them were found: {USA, Rev 1} needs 2 with
     * matchAllTags, else 1. In the ordering, one CASE key is always NULL, which gives A-Z or Z-A,
     * and f.id breaks ties so LIMIT/OFFSET pages stay stable.
     */
    abstract fun searchFiles(
        ftsQuery: String,
        consoleIds: List<String>,
        consoleCount: Int,
        tags: List<String>,
        tagCount: Int,
        matchAllTags: Boolean,
        sortAsc: Boolean,
        limit: Int,
        offset: Int
    ): Flow<List<DownloadableFileEntity>>

    /** Replaces every file of [consoleId], and their tags, in one transaction. */
    @Transaction
    open suspend fun replaceConsoleFiles(
        consoleId: String,
        files: List<Pair<DownloadableFileEntity, List<String>>>
    ) {
        // Removing the old rows first also drops their tags through the CASCADE key on
        // downloadable_file_tags.
        deleteFilesByConsole(consoleId)
        for ((file, tags) in files) {
            // id is reset to 0 so Room generates a fresh one; the returned id links the tags.
            val id = insertFile(file.copy(id = 0))
            // distinct() removes repeated tags such as two "(USA)" groups in one name; an empty
            // tag list inserts nothing.
            insertTags(tags.distinct().map { FileTagEntity(id, it) })
        }
    }
}
