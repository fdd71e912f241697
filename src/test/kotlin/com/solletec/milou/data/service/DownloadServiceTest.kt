/*
 * Runs the download service end to end against DownloadFixture's local server and folder. The
 * tests cover plain transfers, the speed limit and foreground notification, the concurrency cap,
 * HTTP failure, cancel and retry, and per-console folders with unzipping. Each test changes
 * settings from the fixture's baseline and waits on the service's published list before checking
 * the files under root.
 */
package com.solletec.milou.data.service

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.solletec.milou.R
import com.solletec.milou.data.local.entity.ConsoleEntity
import com.solletec.milou.data.local.entity.ManufacturerEntity
import com.solletec.milou.data.model.DownloadStatus.CANCELLED
import com.solletec.milou.data.model.DownloadStatus.COMPLETED
import com.solletec.milou.data.model.DownloadStatus.FAILED
import com.solletec.milou.data.model.DownloadStatus.QUEUED
import com.solletec.milou.stubs.FolderDocumentsProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import dagger.hilt.android.testing.HiltAndroidRule
import dagger.hilt.android.testing.HiltAndroidTest
import dagger.hilt.android.testing.HiltTestApplication
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.concurrent.atomic.AtomicInteger
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

@HiltAndroidTest
@Config(application = HiltTestApplication::class)
@RunWith(AndroidJUnit4::class)
class DownloadServiceTest {
    @get:Rule
    val hilt = HiltAndroidRule(this)
    /**
     * Lazy, so the fixture, which reads the Hilt component, is built inside a test after the Hilt
     * rule has run.
     */
    private val fx by lazy { DownloadFixture() }

    @After
    fun tearDown() = fx.stop()

    @Test
    fun downloadWritesTheServedBytes() = with(fx) {
        start(file("game.bin"))
        await("game.bin", COMPLETED)
        assertArrayEquals(served["game.bin"], File(root, "game.bin").readBytes())
    }

    @Test
    fun speedLimitSlowsTheTransferWhileTheForegroundServiceShowsProgress() = with(fx) {
        // Times the same 256 KiB transfer with a limit of 128 and then without one; the limited
        // run must take over four times as long.
        runBlocking { settings.setSpeedLimitKbps(128) }
        var started = System.nanoTime()
        start(file("slow.bin", bytes = ByteArray(256 * 1024)))
        // Robolectric only records the service start, so the foreground service is built by hand
        // from that intent, and its notification must name the file.
        val intent = shadowOf(app).nextStartedService
        val foreground = Robolectric.buildService(DownloadForegroundService::class.java, intent).create().startCommand(0, 1).get()
        assertEquals("slow.bin", shadowOf(shadowOf(foreground).lastForegroundNotification).contentTitle)
        await("slow.bin", COMPLETED)
        val limited = System.nanoTime() - started
        // The foreground service must stop itself after its download completes, before the
        // unlimited run is timed.
        waitFor { shadowOf(foreground).isStoppedBySelf }
        runBlocking { settings.setSpeedLimitKbps(null) }
        started = System.nanoTime()
        start(file("fast.bin", bytes = ByteArray(256 * 1024)))
        await("fast.bin", COMPLETED)
        assertTrue(limited > 4 * (System.nanoTime() - started))
    }

    @Test
    fun oneConcurrentDownloadRunsThemOneAfterTheOther() = with(fx) {
        // One slot, plus a limit that keeps each transfer long enough for any overlap to show.
        runBlocking { settings.setConcurrentDownloads(1); settings.setSpeedLimitKbps(256) }
        val most = AtomicInteger()
        // Records the highest count of running items seen in any emission of the list.
        val watch = CoroutineScope(Dispatchers.Default).launch {
            service.downloads.collect { list -> most.accumulateAndGet(list.count { it.isRunning }) { a, b -> maxOf(a, b) } }
        }
        start(file("one.bin"), file("two.bin"))
        // With the only slot taken, the second download waits as QUEUED.
        assertEquals(QUEUED, item("two.bin").status)
        await("one.bin", COMPLETED)
        await("two.bin", COMPLETED)
        watch.cancel()
        assertEquals(1, most.get())
    }

    @Test
    fun notFoundFailsAndCancelStopsUntilRetried() = with(fx) {
        // Removing the bytes that file registered makes the server answer 404 for this URL.
        val missing = file("missing.bin").also { served.remove("missing.bin") }
        start(missing)
        // The error text is msg_http_error formatted with the status code and the URL.
        assertEquals(app.getString(R.string.msg_http_error, 404, missing.downloadUrl), await("missing.bin", FAILED).errorMessage)
        // A limit of 64 slows the transfer so the cancel lands part way through.
        runBlocking { settings.setSpeedLimitKbps(64) }
        start(file("stop.bin"))
        waitFor { item("stop.bin").downloadedBytes > 0 }
        runBlocking { service.cancelDownload("stop.bin") }
        // Gives the cancelled transfer time to stop; the file then holds less than the full 64
        // KiB.
        Thread.sleep(1500)
        assertEquals(CANCELLED, item("stop.bin").status)
        assertTrue(File(root, "stop.bin").length() < 64 * 1024)
        // With the limit lifted, the retry must leave the file byte for byte equal to the served
        // content.
        runBlocking { settings.setSpeedLimitKbps(null); service.retryDownload("stop.bin") }
        await("stop.bin", COMPLETED)
        assertArrayEquals(served["stop.bin"], File(root, "stop.bin").readBytes())
    }

    @Test
    fun consoleFoldersAndAutoUnzip() = with(fx) {
        // own is a separate folder that c2's path setting points at.
        val own = File(root, "own").apply { mkdir() }
        runBlocking {
            deps.manufacturers().insertManufacturer(ManufacturerEntity("m", "Maker"))
            deps.consoles().insertConsole(ConsoleEntity("c1", "Console One", "m"))
            // c1 is stored as Console One, so separate folders put sep.bin under that name.
            // pack.zip goes to c2's own folder, is unpacked there with its d subfolder, and the
            // zip itself stays.
            settings.setSeparateByConsole(true)
            settings.setAutoUnzip(true)
            settings.setConsoleDownloadPath("c2", FolderDocumentsProvider.treeUri(own).toString())
        }
        // An in-memory zip with one top-level entry and one in a subfolder.
        val zip = ByteArrayOutputStream().also { out ->
            ZipOutputStream(out).use { z -> mapOf("a.txt" to "A", "d/b.txt" to "B").forEach { (n, t) -> z.putNextEntry(ZipEntry(n)); z.write(t.toByteArray()) } }
        }.toByteArray()
        start(file("sep.bin"), file("pack.zip", "c2", zip))
        await("sep.bin", COMPLETED)
        await("pack.zip", COMPLETED)
        assertArrayEquals(served["sep.bin"], File(root, "Console One/sep.bin").readBytes())
        assertEquals("A", File(own, "a.txt").readText())
        assertEquals("B", File(own, "d/b.txt").readText())
        assertTrue(File(own, "pack.zip").exists())
    }
}
