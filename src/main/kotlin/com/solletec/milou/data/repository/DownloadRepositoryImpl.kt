/*
 * Passes every download operation straight to DownloadService, whose downloads StateFlow is the
 * single source of download state.
 */
package com.solletec.milou.data.repository

import com.solletec.milou.data.local.entity.DownloadableFileEntity
import com.solletec.milou.data.model.DownloadItemModel
import com.solletec.milou.data.service.DownloadService
import kotlinx.coroutines.flow.StateFlow
import javax.inject.Inject

class DownloadRepositoryImpl @Inject constructor(private val downloadService: DownloadService) : DownloadRepository {
    /**
     * The getter reads the service's flow on each access instead of caching it.
     */
    override val downloads: StateFlow<List<DownloadItemModel>> get() = downloadService.downloads

    /**
     * Returns a snapshot of the current list; later changes arrive only through downloads.
     */
    override suspend fun getDownloads(): List<DownloadItemModel> = downloadService.downloads.value

    override suspend fun startDownload(file: DownloadableFileEntity) = downloadService.startDownload(file)

    override suspend fun retryDownload(fileName: String) = downloadService.retryDownload(fileName)

    override suspend fun cancelDownload(fileName: String) = downloadService.cancelDownload(fileName)

    override suspend fun deleteDownload(fileName: String, deleteFile: Boolean) =
        downloadService.deleteDownload(fileName, deleteFile)
}
