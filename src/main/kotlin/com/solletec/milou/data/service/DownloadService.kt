/*
 * Runs the download queue, keyed by file name. Each public call first writes the shared progress
 * tracker and then calls schedule, which launches a job for each queued record that fits under the
 * limit. A job streams the HTTP body into a file, may unpack a zip, and ends as COMPLETED or
 * FAILED. When it finishes, it frees its slot and calls schedule again, so the queue drains on its
 * own. The jobs map is read and written only under the mutex, and it is the count of busy slots.
 */
package com.solletec.milou.data.service

import android.content.Context
import android.content.Intent
import com.solletec.milou.data.local.entity.DownloadableFileEntity
import com.solletec.milou.data.model.DownloadItemModel
import com.solletec.milou.data.model.DownloadStatus
import com.solletec.milou.data.repository.SettingsRepository
import dagger.hilt.android.qualifiers.ApplicationContext
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.coroutines.coroutineContext

/** The download queue: runs at most "concurrent downloads" at a time, keyed by file name. */
@Singleton
class DownloadService @Inject constructor(
    @ApplicationContext private val context: Context,
    private val settingsRepository: SettingsRepository,
    private val archiveExtractorService: ArchiveExtractorService,
    private val downloadSpeedController: DownloadSpeedController,
    private val downloadHttpClient: DownloadHttpClient,
    private val downloadProgressTracker: DownloadProgressTracker,
    private val downloadFileManager: DownloadFileManager
) {
    /**
     * SupervisorJob keeps one failing download from cancelling the rest. IO suits the blocking
     * stream copy.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val mutex = Mutex()
    private val jobs = mutableMapOf<String, Job>()

    val downloads: StateFlow<List<DownloadItemModel>> = downloadProgressTracker.downloads

    suspend fun startDownload(file: DownloadableFileEntity) {
        downloadProgressTracker.put(DownloadItemModel(file.fileName, file.downloadUrl, file.consoleId))
        schedule()
    }

    suspend fun retryDownload(fileName: String) {
        downloadProgressTracker.update(fileName) {
            it.copy(status = DownloadStatus.QUEUED, downloadedBytes = 0, speedBytesPerSecond = 0, errorMessage = null)
        }
        schedule()
    }

    suspend fun cancelDownload(fileName: String) {
        // Dropping the entry frees the slot at once. The job's completion handler then finds
        // nothing to remove.
        mutex.withLock { jobs.remove(fileName)?.cancel() }
        downloadProgressTracker.update(fileName) { it.copy(status = DownloadStatus.CANCELLED, speedBytesPerSecond = 0) }
        schedule()
    }

    suspend fun deleteDownload(fileName: String, deleteFile: Boolean) {
        val uri = downloadProgressTracker.get(fileName)?.fileUri
        cancelDownload(fileName)
        if (deleteFile && uri != null) withContext(Dispatchers.IO) { downloadFileManager.delete(uri) }
        downloadProgressTracker.remove(fileName)
    }

    /** Starts queued downloads while slots are free, and keeps the foreground service up while any runs. */
    private suspend fun schedule() {
        val limit = settingsRepository.concurrentDownloads.first()
        val running = mutex.withLock {
            // The limit is read on every call. Example: with a limit of 3, one job running and
            // four queued, two start. If the limit falls below the running count, none start and
            // none are stopped.
            downloads.value.filter { it.status == DownloadStatus.QUEUED && it.fileName !in jobs }
                .take((limit - jobs.size).coerceAtLeast(0))
                .forEach { item ->
                    downloadProgressTracker.update(item.fileName) { it.copy(status = DownloadStatus.DOWNLOADING) }
                    // The record is already DOWNLOADING and the job is stored before the lock
                    // opens, so no other schedule call can launch it a second time.
                    val job = scope.launch { download(item) }
                    jobs[item.fileName] = job
                    // The handler can't suspend, so it launches a coroutine that frees the slot
                    // and refills the queue.
                    job.invokeOnCompletion {
                        scope.launch {
                            // Removes the entry only while the name still maps to this job, so a
                            // newer job started under the same name keeps its entry.
                            mutex.withLock { jobs.remove(item.fileName, job) }
                            schedule()
                        }
                    }
                }
            jobs.isNotEmpty()
        }
        if (running) context.startForegroundService(Intent(context, DownloadForegroundService::class.java))
    }

    private suspend fun download(item: DownloadItemModel) {
        val name = item.fileName
        try {
            val folder = downloadFileManager.folderFor(item.consoleId)
            val connection = downloadHttpClient.open(context, item.url)
            val file = try {
                val file = downloadFileManager.createFile(folder, name)
                downloadProgressTracker.update(name) {
                    // contentLengthLong is -1 when the server sends no length; that case is stored
                    // as 0.
                    it.copy(fileUri = file.uri.toString(), totalBytes = connection.contentLengthLong.coerceAtLeast(0))
                }
                val start = System.nanoTime()
                var done = 0L
                val buffer = ByteArray(BUFFER_SIZE)
                downloadFileManager.openOutput(file).use { output ->
                    connection.inputStream.use { input ->
                        while (true) {
                            val read = input.read(buffer)
                            if (read < 0) break
                            // A blocking read ignores cancellation, so each chunk checks for it
                            // here. A cancelled job stops before writing the chunk it just read.
                            coroutineContext.ensureActive()
                            output.write(buffer, 0, read)
                            done += read
                            downloadProgressTracker.progress(name, done, start)
                            // Waits after each chunk to hold the rate under the limit. The delay
                            // is also a cancellation point.
                            downloadSpeedController.throttle(read)
                        }
                    }
                }
                file
            } finally {
                connection.disconnect()
            }
            if (name.endsWith(".zip", ignoreCase = true) && settingsRepository.autoUnzip.first()) {
                downloadProgressTracker.update(name) { it.copy(status = DownloadStatus.EXTRACTING, speedBytesPerSecond = 0) }
                archiveExtractorService.extract(downloadFileManager.openInput(file)) {
                    downloadFileManager.openOutput(downloadFileManager.createFile(folder, it))
                }
            }
            downloadProgressTracker.update(name) { it.copy(status = DownloadStatus.COMPLETED, speedBytesPerSecond = 0) }
        } catch (e: CancellationException) {
            // Rethrown so the job ends as cancelled; cancelDownload writes CANCELLED itself.
            throw e
        } catch (e: Exception) {
            // If the job was cancelled while some other error was thrown, this check rethrows
            // instead of writing FAILED over CANCELLED.
            coroutineContext.ensureActive()
            downloadProgressTracker.update(name) {
                it.copy(status = DownloadStatus.FAILED, speedBytesPerSecond = 0, errorMessage = e.message)
            }
        }
    }

    private companion object {
        /**
         * 16 KiB per read, which is also the step size for progress updates and throttle waits.
         */
        const val BUFFER_SIZE = 16 * 1024
    }
}
