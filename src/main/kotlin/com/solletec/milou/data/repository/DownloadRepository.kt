/*
 * Declares the contract for managing file downloads: a download starts from a file entity, then is
 * retried, cancelled or deleted by file name, while the current list is exposed both on demand and
 * as an observable flow.
 */
package com.solletec.milou.data.repository

import com.solletec.milou.data.local.entity.DownloadableFileEntity
import com.solletec.milou.data.model.DownloadItemModel
import kotlinx.coroutines.flow.StateFlow

/**
 * Repositorio para la gestión de descargas de archivos.
 */
interface DownloadRepository {
    suspend fun getDownloads(): List<DownloadItemModel>

    /**
     * As a StateFlow, it always holds a current list, and new collectors receive the latest value
     * immediately.
     */
    val downloads: StateFlow<List<DownloadItemModel>>

    suspend fun startDownload(file: DownloadableFileEntity)

    suspend fun retryDownload(fileName: String)

    suspend fun cancelDownload(fileName: String)

    /**
     * Callers that omit deleteFile pass false.
     */
    suspend fun deleteDownload(fileName: String, deleteFile: Boolean = false)
}
