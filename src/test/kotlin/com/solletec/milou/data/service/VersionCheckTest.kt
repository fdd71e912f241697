/*
 * Launches MainActivity against a local release feed, set through a system property, to check the
 * start-up version toast. It also tests isNewer's version comparison.
 */
package com.solletec.milou.data.service

import android.os.Looper
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.solletec.milou.MainActivity
import com.sun.net.httpserver.HttpServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.net.InetSocketAddress

@RunWith(AndroidJUnit4::class)
class VersionCheckTest {
    /**
     * Clears earlier toasts, launches the activity and polls up to 20 times, 50 ms apart, idling
     * the main looper each time. Returns the first toast text or null, and closes the activity
     * either way.
     */
    private fun toastAtStart(): String? {
        ShadowToast.reset()
        ActivityScenario.launch(MainActivity::class.java).use {
            repeat(20) {
                shadowOf(Looper.getMainLooper()).idle()
                ShadowToast.getTextOfLatestToast()?.let { return it }
                Thread.sleep(50)
            }
        }
        return null
    }

    @Test
    fun startTellsOfANewerReleaseOnlyAndStartsWhenTheFeedIsDown() {
        // The handler reads this on every request, so changing it changes the next response.
        var tag = "v1.2.0"
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/release.json") { exchange ->
            val body = """{"tag_name":"$tag","name":"Milou"}""".toByteArray()
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        System.setProperty(VersionCheckerService.FEED_URL_PROPERTY, "http://127.0.0.1:${server.address.port}/release.json")
        try {
            // The leading v of the tag is dropped from the message.
            assertEquals("A new version is available: 1.2.0", toastAtStart())
            tag = "1.0.0"
            assertEquals(null, toastAtStart())
            server.stop(0)
            // With the server stopped, the start still completes, just without a toast.
            assertEquals(null, toastAtStart())
        } finally {
            // Cleared even on failure, so later tests do not read the local feed address.
            System.clearProperty(VersionCheckerService.FEED_URL_PROPERTY)
        }
    }

    @Test
    fun versionsCompareNumberByNumber() {
        // Parts compare as numbers: compared as text, 1.10.0 would sort below 1.9.2.
        assertTrue(VersionCheckerService.isNewer("1.10.0", "1.9.2"))
        assertFalse(VersionCheckerService.isNewer("1.0", "1.0.0"))
        assertFalse(VersionCheckerService.isNewer("0.9.9", "1.0.0"))
    }
}
