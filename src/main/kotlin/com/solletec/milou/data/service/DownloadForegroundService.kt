/*
 * A started foreground service that keeps the process running while downloads are in progress and
 * shows their combined progress in one ongoing notification. onStartCommand posts the notification
 * at once. A single watcher coroutine then follows DownloadProgressTracker's list, updates the
 * notification on each change, and stops the service once no download is running.
 */
package com.solletec.milou.data.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.solletec.milou.R
import com.solletec.milou.data.model.DownloadItemModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.takeWhile
import kotlinx.coroutines.launch
import javax.inject.Inject

/** Keeps the app alive while downloads run, with their progress in a notification; stops when none runs. */
@AndroidEntryPoint(Service::class)
class DownloadForegroundService : Hilt_DownloadForegroundService() {
    // Injected so the engine lives at least as long as the service.
    @Inject lateinit var downloadService: DownloadService
    @Inject lateinit var downloadProgressTracker: DownloadProgressTracker

    /**
     * Main-dispatcher scope tied to the service; cancelling it in onDestroy also ends the watcher.
     */
    private val scope = MainScope()
    /**
     * Keeps a second watcher from starting when onStartCommand is called again while one is
     * running.
     */
    private var watcher: Job? = null

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val manager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // Creating a channel with an id that already exists only updates it, so this can run on
        // every start.
        manager.createNotificationChannel(
            NotificationChannel(CHANNEL_ID, getString(R.string.nav_downloads), NotificationManager.IMPORTANCE_LOW)
        )
        // Called right away, before the watcher collects, so the service is in the foreground as
        // soon as it is started.
        startForeground(NOTIFICATION_ID, notification(downloadProgressTracker.downloads.value.filter { it.isRunning }))
        if (watcher == null) watcher = scope.launch {
            // The tracker's current value arrives first, so with nothing running the flow ends at
            // once; otherwise collection ends at the first list with no running item.
            downloadProgressTracker.downloads.map { list -> list.filter { it.isRunning } }
                .takeWhile { it.isNotEmpty() }
                .collect { manager.notify(NOTIFICATION_ID, notification(it)) }
            // Reached only when takeWhile ends collection; cancellation skips these calls.
            stopForeground(STOP_FOREGROUND_REMOVE)
            stopSelf()
        }
        // The system does not recreate the service after killing it.
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }

    private fun notification(running: List<DownloadItemModel>): Notification {
        // Sums over running items only: 50 MB of 200 MB gives 25 percent, and a total of 0 makes
        // the bar indeterminate.
        val done = running.sumOf { it.downloadedBytes }
        val total = running.sumOf { it.totalBytes }
        return Notification.Builder(this, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_arrow_down)
            .setContentTitle(running.joinToString { it.fileName }.ifEmpty { getString(R.string.nav_downloads) })
            .setContentText(getString(R.string.download_size, formatSize(done), formatSize(total)))
            .setProgress(100, if (total > 0) (done * 100 / total).toInt() else 0, total <= 0)
            .setOngoing(true)
            .build()
    }

    private companion object {
        const val CHANNEL_ID = "downloads"
        const val NOTIFICATION_ID = 1
    }
}
