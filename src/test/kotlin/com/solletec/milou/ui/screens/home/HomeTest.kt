/*
 * Compose and repository tests of the home screen over seeded data. They cover search, console and
 * tag filters, sort order, paging and starting a download, first through the UI, then through the
 * repository query and the view model. fill leaves no download folder set, so downloads are
 * refused until a test sets one globally or for a console.
 */
package com.solletec.milou.ui.screens.home

import android.net.Uri
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.solletec.milou.MainActivity
import com.solletec.milou.data.local.dao.ConsoleDao
import com.solletec.milou.data.local.dao.DownloadableFileDao
import com.solletec.milou.data.local.dao.ManufacturerDao
import com.solletec.milou.data.local.entity.ConsoleEntity
import com.solletec.milou.data.local.entity.DownloadableFileEntity
import com.solletec.milou.data.local.entity.ManufacturerEntity
import com.solletec.milou.data.repository.ConsoleRepository
import com.solletec.milou.data.repository.DownloadableFileRepository
import com.solletec.milou.data.repository.SettingsRepository
import com.solletec.milou.data.service.DownloadService
import dagger.hilt.android.testing.HiltAndroidRule
import dagger.hilt.android.testing.HiltAndroidTest
import dagger.hilt.android.testing.HiltTestApplication
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import javax.inject.Inject

/**
 * The seeded file names, whose tags and alphabetical order decide the expected results below.
 * REFUSED is the start of the toast shown when no download folder applies.
 */
private const val GBA = "game_boy_advance"
private const val MK = "Mario Kart (USA)"
private const val ME = "Metroid (Europe)"
private const val ZE = "Zelda (USA) (Europe)"
private const val SMW = "Super Mario World (USA)"
private const val SF = "Star Fox (Japan)"
private const val REFUSED = "No download folder set"

@HiltAndroidTest
@RunWith(AndroidJUnit4::class)
@Config(application = HiltTestApplication::class, qualifiers = "w360dp-h1200dp")
class HomeTest {
    @get:Rule(order = 0) val hilt = HiltAndroidRule(this)
    @get:Rule(order = 1) val rule = createAndroidComposeRule<MainActivity>()
    @Inject lateinit var manufacturers: ManufacturerDao
    @Inject lateinit var consoles: ConsoleDao
    @Inject lateinit var fileDao: DownloadableFileDao
    @Inject lateinit var fileRepo: DownloadableFileRepository
    @Inject lateinit var consoleRepo: ConsoleRepository
    @Inject lateinit var settings: SettingsRepository
    @Inject lateinit var service: DownloadService

    /**
     * Seeds three consoles named by their ids, 60 files in all: game_boy_advance has three tagged
     * files, snes two, and psx 55 untagged fillers. The chips are matched as Game Boy Advance and
     * Snes, which is what getConsoleDisplayName makes of these ids.
     */
    @Before fun fill() = runBlocking {
        hilt.inject()
        settings.setDownloadDirectory(null)
        manufacturers.insertManufacturer(ManufacturerEntity("n", "N"))
        fun f(c: String, name: String, vararg tags: String) = DownloadableFileEntity(
            name = name, fileName = "$name.zip", consoleId = c, downloadUrl = "http://127.0.0.1:9/$c/$name.zip",
            fileSize = 3072, fileExtension = "zip"
        ) to tags.toList()
        mapOf(
            GBA to listOf(f(GBA, MK, "USA"), f(GBA, ME, "Europe"), f(GBA, ZE, "USA", "Europe")),
            "snes" to listOf(f("snes", SMW, "USA"), f("snes", SF, "Japan")),
            "psx" to (10..64).map { f("psx", "Zz Filler $it") }
        ).forEach { (c, files) ->
            consoles.insertConsole(ConsoleEntity(c, c, "n"))
            fileDao.replaceConsoleFiles(c, files)
        }
    }

    /**
     * Each poll waits for idle first, with a 5 s limit overall.
     */
    private fun until(condition: () -> Boolean) = rule.waitUntil(5000) { rule.waitForIdle(); condition() }
    private fun see(text: String, shown: Boolean = true) =
        until { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() == shown }
    private fun click(description: String) = rule.onNodeWithContentDescription(description).performClick()
    /**
     * Console chips are toggleable and tag chips selectable, which tells them apart from other
     * nodes with the same text.
     */
    private fun console(name: String) = rule.onNode(hasText(name) and isToggleable()).performClick()
    private fun tag(name: String) = rule.onNode(hasText(name) and isSelectable()).performClick()
    /**
     * Vertical position in the root, used to compare row order.
     */
    private fun y(text: String) = rule.onNodeWithText(text).fetchSemanticsNode().positionInRoot.y
    private fun toast(start: String) = until { ShadowToast.getTextOfLatestToast()?.startsWith(start) == true }

    @Test fun searchesFiltersSortsPagesAndDownloads() {
        see(MK)
        val search = rule.onNode(hasSetTextAction())
        // mar matches Mario Kart and Super Mario World but not Metroid.
        search.performTextInput("mar")
        see(SMW); see(ME, false)
        search.performTextClearance()
        // Selecting both consoles leaves out the psx fillers, so Star Fox appears.
        click("Show filters"); click("Filter by console")
        console("Game Boy Advance"); console("Snes")
        click("Filter by console")
        see(SF)
        click("Sort")
        // Sort switches to descending, which moves Zelda above Mario Kart.
        until { y(ZE) < y(MK) }
        // With both tags required, only Zelda, tagged USA and Europe, remains.
        click("Filter by tags"); tag("USA"); tag("Europe")
        see(SMW, false); see(ZE)
        // Switching the tag mode from AND lets either tag match. Super Mario World and Metroid
        // return, while Star Fox, tagged Japan, stays out.
        rule.onAllNodesWithText("AND")[0].performClick()
        see(SMW); see(ME); see(SF, false)
        click("Remove Snes"); see(SMW, false)
        // Descending order survives clearing the filters, so the Zz fillers head the list. Mario
        // Kart, 60th of 60, is only reached after Load more.
        click("Clear filters"); see("Zz Filler 64")
        val list = rule.onNode(hasScrollToIndexAction())
        list.performScrollToNode(hasText("Load more"))
        rule.onNodeWithText("Load more").performClick()
        list.performScrollToNode(hasText(MK))
        search.performTextInput("kart")
        see(ME, false)
        // With no folder set, the click is refused by toast and nothing is queued.
        rule.onNodeWithText("Download").performClick()
        toast(REFUSED)
        assertTrue(service.downloads.value.isEmpty())
        // Once a folder is set, the same click starts the download.
        runBlocking { settings.setDownloadDirectory(Uri.fromFile(rule.activity.filesDir).toString()) }
        rule.onNodeWithText("Download").performClick()
        toast("Download started: $MK")
        until { service.downloads.value.isNotEmpty() }
    }

    /**
     * In landscape, hiding the filters applies them: game_boy_advance with Europe keeps Metroid
     * and drops Mario Kart.
     */
    @Test @Config(qualifiers = "land") fun landscapeOverlayAppliesFilters() {
        see(MK)
        click("Show filters")
        console("Game Boy Advance"); tag("Europe")
        click("Hide filters")
        see(ME); see(MK, false)
    }

    /**
     * Queries the repository directly with pages of two rows. q's defaults are no text, no
     * filters, all tags required, ascending order and the first page.
     */
    @Test fun searchRules() {
        fun q(s: String = "", c: Set<String> = emptySet(), t: Set<String> = emptySet(), all: Boolean = true, asc: Boolean = true, offset: Int = 0) =
            runBlocking { fileRepo.searchFiles(s, c, t, all, asc, 2, offset).first().map { it.name } }
        assertEquals(listOf(SMW), q("mar wor"))
        // Three names contain (USA; ascending with a limit of two keeps Mario Kart and Super Mario
        // World and drops Zelda.
        assertEquals(listOf(MK, SMW), q("(USA"))
        assertEquals(listOf(ZE), q(c = setOf(GBA, "snes"), t = setOf("USA", "Europe")))
        // Either tag matches Mario Kart, Metroid, Super Mario World and Zelda; offset 1 returns
        // the middle two.
        assertEquals(listOf(ME, SMW), q(t = setOf("USA", "Europe"), all = false, offset = 1))
        // Descending over both consoles runs Zelda, Super Mario World, Star Fox, Metroid, Mario
        // Kart; offset 2 starts at Star Fox.
        assertEquals(listOf(SF, ME), q(c = setOf(GBA, "snes"), asc = false, offset = 2))
    }

    /**
     * Builds the view model through its generated factory from the injected dependencies, without
     * the screen.
     */
    @Test fun pagesResetAndConsoleFolderSuffices() {
        val vm = HomeViewModel_Factory.newInstance(fileRepo, consoleRepo, service, settings)
        until { vm.files.value.size == HomeViewModel.PAGE_SIZE }
        vm.loadMore()
        // One loadMore reaches all 60 rows.
        until { vm.files.value.size == 60 }
        // Filtering to snes leaves two rows and resets paging to one page.
        vm.toggleConsoleFilter("snes")
        until { vm.files.value.size == 2 }
        assertEquals(1, vm.pages.value)
        // Only snes gets a folder, so its file is accepted. The game_boy_advance file is refused,
        // and the count stays at one.
        runBlocking { settings.setConsoleDownloadPath("snes", Uri.fromFile(rule.activity.filesDir).toString()) }
        vm.download(rule.activity, vm.files.value[0])
        until { service.downloads.value.size == 1 }
        vm.download(rule.activity, runBlocking { fileRepo.getFilesByConsole(GBA) }[0])
        toast(REFUSED)
        assertEquals(1, service.downloads.value.size)
    }
}
