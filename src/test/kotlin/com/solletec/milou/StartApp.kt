/*
 * Launches MainActivity on the JVM and prints every text and content description on the first
 * screen. It saves a PNG of the window and reports a toast if one appears within a few seconds.
 */
package com.solletec.milou

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.printToString
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowToast
import java.io.File

/**
 * The app's start on its host (not a test: the test command leaves it out). Robolectric creates
 * MilouApplication and MainActivity from the manifest; the texts on screen are printed and a
 * screenshot is saved as target/start-screen.png. Run: mvn -B test -Dtest=StartApp
 */
@RunWith(AndroidJUnit4::class)
class StartApp {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun start() {
        rule.waitForIdle()
        // The unmerged tree at unlimited depth lists every node, so nested texts are not folded
        // into merged parents.
        val tree = rule.onRoot(useUnmergedTree = true).printToString(maxDepth = Int.MAX_VALUE)
        println("Texts on screen:")
        // Group 2 is the text between the brackets of each Text or ContentDescription entry.
        Regex("(Text|ContentDescription) = '\\[(.*)]'").findAll(tree).forEach { println("  ${it.groupValues[2]}") }
        val file = File("target/start-screen.png")
        val view = rule.activity.window.decorView
        // The bitmap matches the decor view's size and is drawn on the UI thread, where view
        // drawing belongs.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        rule.runOnUiThread { view.draw(Canvas(bitmap)) }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: ${file.absolutePath}")
        // The version check answers off the main thread, with a toast when a newer version exists.
        runCatching { rule.waitUntil(3000) { ShadowToast.getTextOfLatestToast() != null } }
        ShadowToast.getTextOfLatestToast()?.let { println("Toast: $it") }
    }
}
