/*
 * Turns the user's search text and filter sets into the arguments of
 * DownloadableFileDao.searchFiles, and exposes the tag list and per-console reads.
 */
package com.solletec.milou.data.repository

import com.solletec.milou.data.local.dao.DownloadableFileDao
import com.solletec.milou.data.local.entity.DownloadableFileEntity
import kotlinx.coroutines.flow.Flow
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class DownloadableFileRepository @Inject constructor(private val dao: DownloadableFileDao) {

    /** See [DownloadableFileDao.searchFiles]; [search] is the user's text. */
    fun searchFiles(
        search: String,
        consoleIds: Set<String>,
        tags: Set<String>,
        matchAllTags: Boolean,
        sortAsc: Boolean,
        limit: Int,
        offset: Int = 0
    ): Flow<List<DownloadableFileEntity>> = dao.searchFiles(
        toFtsQuery(search),
        consoleIds.toList(), consoleIds.size,
        tags.toList(), tags.size,
        matchAllTags, sortAsc, limit, offset
    )

    fun getAllTags(): Flow<List<String>> = dao.getAllTags()

    suspend fun getFilesByConsole(consoleId: String): List<DownloadableFileEntity> =
        dao.getFilesByConsole(consoleId)

    /**
     * toFtsQuery splits on any run of characters that are neither letters nor digits, so
     * "super-mario 64" becomes "super* mario* 64*". Text with no letters or digits gives "", which
     * the DAO reads as no name filter. Dropping punctuation also keeps FTS operators out of MATCH.
     */
    companion object {
        /** Each word of the user's text as a prefix term, all required: "mar wor" -> "mar* wor*". */
        fun toFtsQuery(search: String): String =
            search.split(Regex("[^\\p{L}\\p{N}]+"))
                .filter { it.isNotEmpty() }
                .joinToString(" ") { "$it*" }
    }
}
