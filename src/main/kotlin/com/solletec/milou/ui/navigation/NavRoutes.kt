/*
 * Lists the app's screens as a closed set of objects, each with its route and label, so a when
 * over NavRoutes must handle every screen.
 */
package com.solletec.milou.ui.navigation

/** The app's screens: the NavHost route and the label the FAB menu shows. */
sealed class NavRoutes(val route: String, val label: String) {
    data object Home : NavRoutes("home", "Home")
    data object Sources : NavRoutes("sources", "Sources")
    data object Downloads : NavRoutes("downloads", "Downloads")
    data object Settings : NavRoutes("settings", "Settings")
    data object Contact : NavRoutes("contact", "Contact")

    companion object {
        /**
         * Built on first use, after every object exists; its order is the order written here.
         */
        val allRoutes: List<NavRoutes> by lazy { listOf(Home, Sources, Downloads, Settings, Contact) }
    }
}
