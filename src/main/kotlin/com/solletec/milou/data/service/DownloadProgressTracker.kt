/*
 * Keeps one list of download records, keyed by file name, as a StateFlow that the queue writes and
 * the screens read. Every write replaces the whole list through an atomic update, so readers never
 * see half a change.
 */
package com.solletec.milou.data.service

import android.content.Context
import com.solletec.milou.R
import com.solletec.milou.data.model.DownloadItemModel
import com.solletec.milou.data.model.DownloadStatus
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import javax.inject.Inject
import javax.inject.Singleton

/** Every download's state with its bytes, total and speed; one per app, shared with the foreground service. */
@Singleton
class DownloadProgressTracker @Inject constructor() {
    private val state = MutableStateFlow<List<DownloadItemModel>>(emptyList())
    val downloads: StateFlow<List<DownloadItemModel>> = state.asStateFlow()

    fun get(fileName: String) = state.value.find { it.fileName == fileName }

    /**
     * Drops any record with the same name and appends this one, so a restarted file moves to the
     * end of the list.
     */
    fun put(item: DownloadItemModel) = state.update { list -> list.filterNot { it.fileName == item.fileName } + item }

    fun remove(fileName: String) = state.update { list -> list.filterNot { it.fileName == fileName } }

    /**
     * The update may rerun the lambda when writes race, so change must only copy its input. An
     * unknown name changes nothing.
     */
    fun update(fileName: String, change: (DownloadItemModel) -> DownloadItemModel) =
        state.update { list -> list.map { if (it.fileName == fileName) change(it) else it } }

    /** Records [bytes] written since [startNanos]; the speed is their average rate. */
    fun progress(fileName: String, bytes: Long, startNanos: Long) = update(fileName) {
        // Example: 5,000,000 bytes after 2,000,000,000 ns give 2,500,000 B/s. The floor of 1 ns
        // stops a division by zero on the first chunk.
        it.copy(downloadedBytes = bytes, speedBytesPerSecond = (bytes * 1e9 / (System.nanoTime() - startNanos).coerceAtLeast(1)).toLong())
    }
}

val DownloadItemModel.isRunning get() = status == DownloadStatus.DOWNLOADING || status == DownloadStatus.EXTRACTING

/**
 * Picks the largest unit that still gives at least 1: 1,572,864 bytes pass 1.5 to the MB string.
 */
fun Context.formatSize(bytes: Long): String = when {
    bytes >= 1L shl 30 -> getString(R.string.file_size_gb, bytes / 1073741824.0)
    bytes >= 1L shl 20 -> getString(R.string.file_size_mb, bytes / 1048576.0)
    bytes >= 1024 -> getString(R.string.file_size_kb, bytes / 1024.0)
    else -> getString(R.string.file_size_bytes, bytes)
}
