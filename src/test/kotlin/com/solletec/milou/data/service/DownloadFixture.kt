/*
 * Test fixture for the download tests. It takes the download service and settings from the
 * application's Hilt singletons, serves bytes from a local HTTP server, and points the download
 * folder at a temporary directory through FolderDocumentsProvider. Tests call file to register
 * bytes and get a matching entity, then start, then waitFor or await on the service's download
 * list, and finally stop.
 */
package com.solletec.milou.data.service

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.solletec.milou.data.local.dao.ConsoleDao
import com.solletec.milou.data.local.dao.ManufacturerDao
import com.solletec.milou.data.local.entity.DownloadableFileEntity
import com.solletec.milou.data.model.DownloadStatus
import com.solletec.milou.data.repository.SettingsRepository
import com.solletec.milou.stubs.FolderDocumentsProvider
import com.sun.net.httpserver.HttpServer
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.net.InetSocketAddress
import java.nio.file.Files
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import kotlin.random.Random

/**
 * Lets this non-injected class pull the singletons it needs from the application component.
 */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface DownloadTestDeps {
    fun service(): DownloadService
    fun settings(): SettingsRepository
    fun consoles(): ConsoleDao
    fun manufacturers(): ManufacturerDao
}

/** A 127.0.0.1 server of [served] and a download folder ([root]) behind the stand-in provider. */
class DownloadFixture {
    val app: Application = ApplicationProvider.getApplicationContext()
    val deps: DownloadTestDeps = EntryPointAccessors.fromApplication(app, DownloadTestDeps::class.java)
    val service = deps.service()
    val settings = deps.settings()
    val root: File = Files.createTempDirectory("downloads").toFile()
    /**
     * Keyed by the URL path without its leading slash. The map is concurrent because server
     * threads read it while the test writes.
     */
    val served = ConcurrentHashMap<String, ByteArray>()
    /**
     * Port 0 takes any free port, which is read back when URLs are built.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange ->
            val body = served[exchange.requestURI.path.drop(1)]
            // A missing key answers 404 with length -1, meaning no body.
            exchange.sendResponseHeaders(if (body == null) 404 else 200, body?.size?.toLong() ?: -1)
            // A failed write, such as the client closing a cancelled transfer, is ignored so the
            // exchange still closes.
            runCatching { body?.let(exchange.responseBody::write) }
            exchange.close()
        }
        // A cached pool lets several downloads be served at once.
        executor = Executors.newCachedThreadPool()
        start()
    }

    /**
     * Every test starts from the same settings: root as the download tree, two concurrent
     * downloads, no speed limit, no unzip and one shared folder.
     */
    init {
        FolderDocumentsProvider.register()
        runBlocking {
            settings.setDownloadDirectory(FolderDocumentsProvider.treeUri(root).toString())
            settings.setConcurrentDownloads(2)
            settings.setSpeedLimitKbps(null)
            settings.setAutoUnzip(false)
            settings.setSeparateByConsole(false)
        }
    }

    /**
     * The default content is 64 KiB of random bytes. fileSize matches the served length and
     * fileName equals the name, so the download lands at root/name.
     */
    fun file(name: String, console: String = "c1", bytes: ByteArray = Random.nextBytes(64 * 1024)): DownloadableFileEntity {
        served[name] = bytes
        val url = "http://127.0.0.1:${server.address.port}/$name"
        return DownloadableFileEntity(name = name, fileName = name, consoleId = console, downloadUrl = url, fileSize = bytes.size.toLong(), fileExtension = "")
    }

    fun start(vararg files: DownloadableFileEntity) = runBlocking { files.forEach { service.startDownload(it) } }

    /**
     * Throws when no download with that file name exists.
     */
    fun item(name: String) = service.downloads.value.first { it.fileName == name }

    /** Polls for up to 20 s, running the main looper between polls. */
    fun waitFor(condition: () -> Boolean) {
        repeat(2000) {
            if (condition()) return
            // Idling the main looper lets work posted to the main thread run between polls.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        error("timed out: ${service.downloads.value}")
    }

    /**
     * Returns a fresh snapshot of the item once it has reached the status.
     */
    fun await(name: String, status: DownloadStatus) = waitFor { item(name).status == status }.let { item(name) }

    fun stop() = server.stop(0)
}
