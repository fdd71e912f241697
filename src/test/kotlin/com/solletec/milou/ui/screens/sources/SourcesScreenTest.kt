package com.solletec.milou.ui.screens.sources

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.solletec.milou.MainActivity
import com.solletec.milou.data.local.MilouDatabase
import com.solletec.milou.data.local.entity.ConsoleEntity
import com.solletec.milou.data.local.entity.DownloadableFileEntity
import com.solletec.milou.data.local.entity.ManufacturerEntity
import com.solletec.milou.data.state.RescanState
import com.solletec.milou.data.state.RescanStateHolder
import com.sun.net.httpserver.HttpServer
import dagger.hilt.android.testing.HiltAndroidRule
import dagger.hilt.android.testing.HiltAndroidTest
import dagger.hilt.android.testing.HiltTestApplication
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.net.InetSocketAddress
import java.util.concurrent.CountDownLatch
import javax.inject.Inject

@HiltAndroidTest
@RunWith(AndroidJUnit4::class)
// Wider windows hang a dialog holding a text field (robolectric/robolectric#8460).
@Config(application = HiltTestApplication::class, qualifiers = "w320dp")
class SourcesScreenTest {
    @get:Rule(order = 0) val hilt = HiltAndroidRule(this)
    @get:Rule(order = 1) val rule = createAndroidComposeRule<MainActivity>()
    @Inject lateinit var database: MilouDatabase
    @Inject lateinit var rescanStateHolder: RescanStateHolder

    @Before fun inject() = hilt.inject()

    private fun <T> db(block: suspend MilouDatabase.() -> T) = runBlocking { database.block() }
    private fun click(description: String) = rule.onNodeWithContentDescription(description).performClick()
    private fun waitFor(text: String, shown: Boolean = true) =
        rule.waitUntil(10_000) { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() == shown }
    private fun enter(text: String) {
        rule.onNode(hasSetTextAction()).performTextReplacement(text)
        rule.onNodeWithText("Save").performClick()
        waitFor(text)
    }
    private fun openSources() {
        click("Menu")
        rule.onNodeWithText("Sources").performClick()
    }

    @Test
    fun editsSourcesAndPicksFolders() {
        openSources()
        rule.onNodeWithText("Add manufacturer").performClick()
        enter("Acme")
        click("Add console to Acme")
        enter("Zeta One")
        for (url in listOf("http://h/1", "http://h/2")) {
            click("Add URL to Zeta One")
            enter(url)
        }
        click("Edit Zeta One")
        enter("Zeta Two")
        click("Delete http://h/1")
        waitFor("http://h/1", false)
        assertEquals(ConsoleEntity("zeta_one", "Zeta Two", "acme", listOf("http://h/2")), db { consoleDao().getConsoleById("zeta_one") })
        click("Folder of Zeta Two")
        val activity = shadowOf(rule.activity)
        activity.receiveResult(
            activity.nextStartedActivityForResult.intent, Activity.RESULT_OK,
            Intent().setData(Uri.parse("content://docs/tree/primary%3ARoms"))
        )
        waitFor("primary:Roms")
        click("Delete Zeta Two")
        waitFor("Zeta Two", false)
        assertNull(db { consoleDao().getConsoleById("zeta_one") })
        click("Delete Acme")
        waitFor("Acme", false)
        assertNull(db { manufacturerDao().getManufacturerById("acme") })
        rule.onNodeWithText("Load defaults").performClick()
        waitFor("Game Boy Advance")
        assertEquals("Game Boy Advance", db { consoleDao().getConsoleById("game_boy_advance")?.name })
    }

    @Test
    fun rebuildsTheLibraryFromListings() {
        val game = "<a href=\"Milou%20Quest%20(USA)%20(Rev%201).zip\">Milou Quest (USA) (Rev 1).zip</a>  01-Jan-2025 10:00  1.5K\n"
        val pages = mutableMapOf(
            "/a/" to "<pre><a href=\"../\">../</a>\n$game<a href=\"sub/\">sub/</a>  01-Jan-2025 10:00  -\n<a href=\"Bone.gb\">Bone.gb</a>  01-Jan-2025 10:00  321\n</pre>",
            "/b/" to "<ul><li><a href=\"Pup%20(Japan).nes\">Pup (Japan).nes</a></li></ul>"
        )
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange ->
            val body = pages[exchange.requestURI.path]!!.toByteArray()
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.write(body)
            exchange.close()
        }
        server.start()
        val base = "http://127.0.0.1:${server.address.port}"
        db {
            manufacturerDao().insertManufacturer(ManufacturerEntity("m", "M"))
            consoleDao().insertConsole(ConsoleEntity("ca", "A", "m", listOf("$base/a/")))
            consoleDao().insertConsole(ConsoleEntity("cb", "B", "m", listOf("$base/b/")))
        }
        openSources()
        click("Reload")
        waitFor("Library rebuilt: 3 files")
        assertEquals(RescanState(false, 2, 2, 3), rescanStateHolder.state.value)
        assertEquals("Library rebuild complete", ShadowToast.getTextOfLatestToast())
        val files = db { downloadableFileDao().getFilesByConsole("ca") }
        assertEquals(
            listOf(
                DownloadableFileEntity(files[0].id, "Bone", "Bone.gb", "ca", "$base/a/Bone.gb", 321, "gb"),
                DownloadableFileEntity(
                    files[1].id, "Milou Quest", "Milou Quest (USA) (Rev 1).zip", "ca",
                    "$base/a/Milou%20Quest%20(USA)%20(Rev%201).zip", 1536, "zip"
                )
            ),
            files
        )
        assertEquals(listOf("Rev 1", "USA"), db { downloadableFileDao().getTagsForFile(files[1].id) })
        assertEquals(listOf("Pup" to 0L), db { downloadableFileDao().getFilesByConsole("cb") }.map { it.name to it.fileSize })

        pages["/a/"] = "<pre>$game</pre>"
        db { consoleDao().updateConsole(ConsoleEntity("cb", "B", "m", listOf("http://127.0.0.1:1/"))) }
        click("Reload")
        waitFor("HTTP error 0 for http://127.0.0.1:1/")
        assertEquals(listOf("Milou Quest"), db { downloadableFileDao().getFilesByConsole("ca") }.map { it.name })
        assertEquals(listOf("Pup"), db { downloadableFileDao().getFilesByConsole("cb") }.map { it.name })

        // Leaving the screen mid-rebuild cancels it without an error message.
        val answer = CountDownLatch(1)
        server.createContext("/slow/") { answer.await(); it.sendResponseHeaders(404, -1); it.close() }
        db { consoleDao().updateConsole(ConsoleEntity("cb", "B", "m", listOf("$base/slow/"))) }
        click("Reload")
        waitFor("Building database · Building database: 1 / 2")
        rule.runOnUiThread { rule.activity.onBackPressedDispatcher.onBackPressed() }
        rule.waitForIdle()
        answer.countDown()
        rule.waitUntil(10_000) { rule.waitForIdle(); !rescanStateHolder.state.value.running }
        assertEquals("Rebuilding the library…", ShadowToast.getTextOfLatestToast())
        server.stop(0)
    }
}
