package com.solletec.milou.ui.screens.settings

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.solletec.milou.MainActivity
import com.solletec.milou.data.repository.SettingsRepository
import dagger.hilt.android.testing.HiltAndroidRule
import dagger.hilt.android.testing.HiltAndroidTest
import dagger.hilt.android.testing.HiltTestApplication
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import javax.inject.Inject

@HiltAndroidTest
@Config(application = HiltTestApplication::class)
@RunWith(AndroidJUnit4::class)
class SettingsScreenTest {
    @get:Rule(order = 0)
    val hilt = HiltAndroidRule(this)

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    @Inject lateinit var settings: SettingsRepository

    // DataStore writes land off the main thread: wait for the screen to show them.
    private fun waitFor(matcher: SemanticsMatcher) =
        rule.waitUntil(5000) { rule.onAllNodes(matcher).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun eachSettingChangedOnScreenIsShownAndStored() = runBlocking {
        hilt.inject()
        rule.onNodeWithContentDescription("Menu").performClick()
        rule.onNodeWithText("Settings").performClick()
        rule.onNodeWithText("Auto unzip").performClick()
        rule.onNodeWithText("Separate by console").performClick()
        rule.onNodeWithText("Unrestricted").performClick()
        waitFor(hasSetTextAction())
        rule.onNode(hasSetTextAction()).performTextReplacement("256")
        rule.onNode(SemanticsMatcher.keyIsDefined(SemanticsProperties.ProgressBarRangeInfo))
            .performSemanticsAction(SemanticsActions.SetProgress) { it(3f) }
        rule.onNodeWithText("Pick folder").performClick()
        val folder = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AMilou")
        val activity = shadowOf(rule.activity)
        activity.receiveResult(activity.nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(folder))
        waitFor(hasText("content://com.android.externalstorage.documents/tree/primary:Milou"))
        waitFor(hasText("Concurrent downloads: 3"))
        waitFor(hasText("256"))
        assertEquals(folder.toString(), settings.downloadDirectory.first())
        assertEquals(3, settings.concurrentDownloads.first())
        assertEquals(256, settings.speedLimitKbps.first())
        assertEquals(true, settings.autoUnzip.first())
        assertEquals(true, settings.separateByConsole.first())
        rule.onNodeWithText("Unrestricted").performClick()
        rule.waitUntil(5000) { rule.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isEmpty() }
        assertEquals(null, settings.speedLimitKbps.first())
    }
}
