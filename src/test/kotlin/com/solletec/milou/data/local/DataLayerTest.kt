/*
 * Tests the data layer through Hilt-injected DAOs and the file repository. Before each test, fill
 * seeds one manufacturer, two consoles and four tagged files. The tests then check console URL
 * lists, per-console file counts, cascading deletes, and full-text search that follows file
 * changes.
 */
package com.solletec.milou.data.local

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.solletec.milou.data.local.dao.ConsoleDao
import com.solletec.milou.data.local.dao.DownloadableFileDao
import com.solletec.milou.data.local.dao.ManufacturerDao
import com.solletec.milou.data.local.entity.ConsoleEntity
import com.solletec.milou.data.local.entity.DownloadableFileEntity
import com.solletec.milou.data.local.entity.ManufacturerEntity
import com.solletec.milou.data.repository.DownloadableFileRepository
import dagger.hilt.android.testing.HiltAndroidRule
import dagger.hilt.android.testing.HiltAndroidTest
import dagger.hilt.android.testing.HiltTestApplication
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import javax.inject.Inject

@HiltAndroidTest
@Config(application = HiltTestApplication::class)
@RunWith(AndroidJUnit4::class)
class DataLayerTest {
    @get:Rule
    val hilt = HiltAndroidRule(this)

    @Inject lateinit var manufacturers: ManufacturerDao
    @Inject lateinit var consoles: ConsoleDao
    @Inject lateinit var files: DownloadableFileDao
    @Inject lateinit var repository: DownloadableFileRepository

    /**
     * Builds a file entity whose file name and download URL come from the name; size and extension
     * are fixed.
     */
    private fun file(name: String, console: String = "snes") =
        DownloadableFileEntity(name = name, fileName = "$name.zip", consoleId = console,
            downloadUrl = "http://127.0.0.1/$name.zip", fileSize = 1, fileExtension = "zip")

    @Before
    fun fill() = runBlocking {
        hilt.inject()
        manufacturers.insertManufacturer(ManufacturerEntity("nintendo", "Nintendo"))
        consoles.insertConsole(ConsoleEntity("snes", "SNES", "nintendo", listOf("http://a/", "http://b/")))
        consoles.insertConsole(ConsoleEntity("nes", "NES", "nintendo"))
        // Each pair is a file and its tags; snes gets three files and nes one, which gives the
        // counts 3 and 1 checked below.
        files.replaceConsoleFiles("snes", listOf(
            file("Super Mario World") to listOf("USA", "Rev 1"),
            file("Zelda Link") to listOf("USA"),
            file("Mario Kart") to listOf("Europe")
        ))
        files.replaceConsoleFiles("nes", listOf(file("Mario Bros", "nes") to listOf("USA", "Rev 1")))
    }

    /**
     * Searches with no console or tag filter, both flags true and a limit of 50, and returns the
     * names in the first emission.
     */
    private fun search(text: String) = runBlocking {
        repository.searchFiles(text, emptySet(), emptySet(), true, true, 50).first().map { it.name }
    }

    @Test
    fun urlsRoundTripAndDeletingAConsoleCascadesToItsFilesAndTags() = runBlocking {
        assertEquals(listOf("http://a/", "http://b/"), consoles.getConsoleById("snes")!!.urls)
        assertEquals(mapOf("nes" to 1, "snes" to 3), consoles.getConsolesWithFileCount().first().associate { it.id to it.fileCount })
        consoles.deleteConsole("snes")
        // After snes is deleted its files are gone, and only the nes file's tags remain. Europe,
        // used only by Mario Kart, disappears.
        assertEquals(emptyList<DownloadableFileEntity>(), files.getFilesByConsole("snes"))
        assertEquals(listOf("Rev 1", "USA"), files.getAllTags().first())
    }

    @Test
    fun fullTextSearchFollowsInsertsAndDeletes() {
        // mar matches the start of Mario in three names across both consoles, returned in name
        // order.
        assertEquals(listOf("Mario Bros", "Mario Kart", "Super Mario World"), search("mar"))
        // Every word must match, whatever their order.
        assertEquals(listOf("Super Mario World"), search("world mario"))
        // Replacing the snes list with Zelda alone drops both snes Mario files, and search no
        // longer finds them.
        runBlocking { files.replaceConsoleFiles("snes", listOf(file("Zelda Link") to emptyList())) }
        assertEquals(listOf("Mario Bros"), search("mario"))
    }
}
