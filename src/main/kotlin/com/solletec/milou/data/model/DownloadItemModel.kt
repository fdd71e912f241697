/*
 * One download's state and byte counts as the UI shows them, with progress derived from the
 * counts.
 */
package com.solletec.milou.data.model

enum class DownloadStatus { QUEUED, DOWNLOADING, EXTRACTING, COMPLETED, FAILED, CANCELLED }

/** One download as the downloads screen shows it; fileName identifies it. */
data class DownloadItemModel(
    val fileName: String,
    val url: String,
    val consoleId: String,
    val status: DownloadStatus = DownloadStatus.QUEUED,
    val downloadedBytes: Long = 0,
    val totalBytes: Long = 0,
    val speedBytesPerSecond: Long = 0,
    val errorMessage: String? = null,
    /** The content URI of the written file, once created. */
    val fileUri: String? = null
) {
    /**
     * 1200 of 4800 bytes gives 0.25; an unknown total of 0 gives 0, and more bytes than the total
     * is capped at 1.
     */
    val progress: Float
        get() = if (totalBytes > 0) (downloadedBytes.toFloat() / totalBytes).coerceIn(0f, 1f) else 0f
}
