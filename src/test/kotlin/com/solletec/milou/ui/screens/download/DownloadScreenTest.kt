/*
 * Drives the Downloads screen of MainActivity with real downloads from DownloadFixture. One slow
 * download is cancelled, retried, then deleted while keeping its file; a second is deleted
 * together with its file.
 */
package com.solletec.milou.ui.screens.download

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.solletec.milou.MainActivity
import com.solletec.milou.R
import com.solletec.milou.data.service.DownloadFixture
import kotlinx.coroutines.runBlocking
import dagger.hilt.android.testing.HiltAndroidRule
import dagger.hilt.android.testing.HiltAndroidTest
import dagger.hilt.android.testing.HiltTestApplication
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import java.io.File

@HiltAndroidTest
@Config(application = HiltTestApplication::class)
@RunWith(AndroidJUnit4::class)
class DownloadScreenTest {
    /**
     * Hilt's rule runs first, so the component exists before the activity is created.
     */
    @get:Rule(order = 0)
    val hilt = HiltAndroidRule(this)

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()
    private val fx by lazy { DownloadFixture() }

    @After
    fun tearDown() = fx.stop()

    /**
     * Button texts are looked up from string resources through the activity.
     */
    private fun click(id: Int) = rule.onNodeWithText(rule.activity.getString(id)).performClick()

    /**
     * Waits up to 20 s until the text is shown, or, with shown false, until it is gone; substring
     * matches part of a text.
     */
    private fun waitForText(text: String, shown: Boolean = true, substring: Boolean = false) = rule.waitUntil(20_000) {
        rule.onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty() == shown
    }

    /**
     * Opens the delete dialog and checks its message. It then answers with the given button and
     * waits for the row to leave the list.
     */
    private fun delete(button: Int, name: String) {
        click(R.string.download_delete)
        rule.onNodeWithText(rule.activity.getString(R.string.delete_download_message)).assertExists()
        click(button)
        waitForText(name, shown = false)
    }

    @Test
    fun cancelRetryAndDeleteKeepingOrDeletingTheFile() = with(fx) {
        // A limit of 16 keeps the transfer running long enough to see its speed and cancel it.
        runBlocking { settings.setSpeedLimitKbps(16) }
        start(file("keep.bin"))
        rule.onNodeWithContentDescription("Menu").performClick()
        rule.onNodeWithText("Downloads").performClick()
        // A text containing /s, the speed readout, shows the transfer is under way.
        waitForText("/s", substring = true)
        click(R.string.download_cancel)
        waitForText("Cancelled")
        runBlocking { settings.setSpeedLimitKbps(null) }
        click(R.string.download_retry)
        waitForText("Completed")
        delete(R.string.keep_file, "keep.bin")
        assertTrue(File(root, "keep.bin").exists())
        start(file("drop.bin"))
        waitForText("Completed")
        delete(R.string.delete_file, "drop.bin")
        assertFalse(File(root, "drop.bin").exists())
    }
}
