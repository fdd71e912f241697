/*
 * Compose tests of the app frame, run through MainActivity under Robolectric. They cover the start
 * screen's title, logo and floating menu, a standalone MilouFAB given a caller's modifier, and the
 * Contact screen, whose profile buttons start view intents. Every test starts on Home, and
 * openFabRoute is the way to reach another screen.
 */
package com.solletec.milou

import android.content.Intent
import androidx.activity.compose.setContent
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.compose.rememberNavController
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.solletec.milou.ui.components.MilouFAB
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class AppFrameTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    /**
     * Opens the floating menu and picks the route by its visible label. It then waits for idle so
     * navigation has finished before the caller asserts.
     */
    private fun openFabRoute(label: String) {
        rule.onNodeWithContentDescription("Menu").performClick()
        rule.onNodeWithText(label).performClick()
        rule.waitForIdle()
    }

    @Test
    fun startsOnHomeWithTopBarAndFabListingTheOtherRoutes() {
        rule.onNodeWithText("Milou").assertExists()
        rule.onNodeWithContentDescription("Milou logo").assertExists()
        rule.onNodeWithContentDescription("Menu").performClick()
        listOf("Sources", "Downloads", "Settings", "Contact").forEach { rule.onNodeWithText(it).assertExists() }
        // The menu lists only the other routes, so Home, the current one, must be absent.
        rule.onNodeWithText("Home").assertDoesNotExist()
    }

    @Test
    fun fabTakesTheCallersModifierOnce() {
        rule.runOnUiThread {
            // Replaces the activity's content with a lone MilouFAB, so a node tagged fab can only
            // come from the modifier passed in.
            rule.activity.setContent { MilouFAB("home", rememberNavController(), Modifier.testTag("fab")) }
        }
        rule.onNodeWithTag("fab").assertExists()
    }

    @Test
    fun contactScreenShowsTheBlocksAndOpensTheProfiles() {
        openFabRoute("Contact")
        rule.onNodeWithText("Android developer").assertExists()
        rule.onNodeWithContentDescription("milou-dev").assertExists()
        rule.onNodeWithText("GitHub").performClick()
        // nextStartedActivity hands back and removes the intent recorded by the click, so the
        // second click's intent is read separately afterwards.
        val intent = shadowOf(rule.activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("https://github.com/milou-dev", intent.dataString)
        rule.onNodeWithText("LinkedIn").performClick()
        assertEquals("https://www.linkedin.com/in/milou-dev", shadowOf(rule.activity).nextStartedActivity.dataString)
    }
}
