/*
 * Starts the Compose UI and, on a fresh start only, asks the release feed for a newer version and
 * shows a toast when one exists. MilouApp builds the single frame: a Scaffold whose top bar,
 * floating button and NavHost content all follow the route of the current back-stack entry. One
 * NavController is shared by the five screens so each can navigate to the others. The sources
 * screen's reload button reaches the rescan state through the application's Hilt entry point, not
 * through the screen.
 */
package com.solletec.milou

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.lifecycleScope
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import com.solletec.milou.data.service.VersionCheckerService
import com.solletec.milou.di.RescanStateEntryPoint
import com.solletec.milou.ui.components.MilouFAB
import com.solletec.milou.ui.components.MilouTopBar
import com.solletec.milou.ui.components.emptyTopBarContent
import com.solletec.milou.ui.components.reloadIcon
import com.solletec.milou.ui.navigation.NavRoutes
import com.solletec.milou.ui.screens.contact.ContactScreen
import com.solletec.milou.ui.screens.download.DownloadScreen
import com.solletec.milou.ui.screens.home.HomeScreen
import com.solletec.milou.ui.screens.settings.SettingsScreen
import com.solletec.milou.ui.screens.sources.SourcesScreen
import com.solletec.milou.ui.theme.MilouTheme
import com.solletec.milou.util.ToastUtil
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.launch
import javax.inject.Inject

@AndroidEntryPoint(ComponentActivity::class)
class MainActivity : Hilt_MainActivity() {
    /**
     * lateinit: reading this before Hilt fills it throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var versionCheckerService: VersionCheckerService

    override fun onCreate(savedInstanceState: Bundle?) {
        // This call comes before any use of versionCheckerService because the field is injected
        // during it.
        super.onCreate(savedInstanceState)
        setContent { MilouTheme { MilouApp() } }
        // Once at start: tell the user when the release feed has a newer version.
        if (savedInstanceState == null) {
            // With no version name the check is skipped; return only leaves onCreate after
            // setContent has run, so the UI is unaffected.
            val installed = packageManager.getPackageInfo(packageName, 0).versionName ?: return
            // lifecycleScope cancels the check when the activity is destroyed, so the toast is
            // only shown while the activity is alive.
            lifecycleScope.launch {
                // A null result means nothing newer was found; otherwise the value goes into the
                // toast text as it is.
                versionCheckerService.checkForUpdate(installed)?.let {
                    ToastUtil.show(this@MainActivity, "A new version is available: $it")
                }
            }
        }
    }
}

@Composable
fun MilouApp() {
    val navController = rememberNavController()
    // This is a State read during composition, so every navigation recomposes the frame with the
    // new route.
    val backStackEntry by navController.currentBackStackEntryAsState()
    // The entry is null before the NavHost has pushed its first entry; falling back to Home keeps
    // the bar and button in their start state.
    val currentRoute = backStackEntry?.destination?.route ?: NavRoutes.Home.route
    // Captured here because the click lambda below runs outside composition and cannot read
    // LocalContext.
    val context = LocalContext.current
    Scaffold(
        topBar = {
            // The sources screen's reload action asks for a library rebuild.
            MilouTopBar(
                actions = if (currentRoute == NavRoutes.Sources.route) {
                    {
                        // The entry point is resolved from the application component on each
                        // click, since this composable has no injected fields.
                        IconButton(onClick = {
                            EntryPointAccessors.fromApplication(context, RescanStateEntryPoint::class.java)
                                .rescanStateHolder().requestRescan()
                        }) { reloadIcon() }
                    }
                } else emptyTopBarContent
            )
        },
        floatingActionButton = { MilouFAB(currentRoute = currentRoute, navController = navController) }
    ) { padding ->
        NavHost(
            navController = navController,
            startDestination = NavRoutes.Home.route,
            modifier = Modifier.padding(padding)
        ) {
            // Every screen gets the same controller so it can navigate to the others; Home, the
            // start destination, must stay registered here.
            composable(NavRoutes.Home.route) { HomeScreen(navController) }
            composable(NavRoutes.Sources.route) { SourcesScreen(navController) }
            composable(NavRoutes.Downloads.route) { DownloadScreen(navController) }
            composable(NavRoutes.Settings.route) { SettingsScreen(navController) }
            composable(NavRoutes.Contact.route) { ContactScreen(navController) }
        }
    }
}
