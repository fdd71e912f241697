/*
 * Contract for reading and writing the user's download settings. Each value is a Flow, so readers
 * see changes without polling, and each setter suspends until the value is stored.
 */
package com.solletec.milou.data.repository

import kotlinx.coroutines.flow.Flow

/** The user's settings, kept in DataStore. */
interface SettingsRepository {
    /** The picked download folder: a tree URI, or null when none is set. */
    val downloadDirectory: Flow<String?>
    /**
     * Number of downloads allowed to run at once.
     */
    val concurrentDownloads: Flow<Int>
    /** Speed limit in KB/s; null is unrestricted. */
    val speedLimitKbps: Flow<Int?>
    val autoUnzip: Flow<Boolean>
    /**
     * When this is on and a console has no folder of its own, its files go to a sub-folder named
     * after the console.
     */
    val separateByConsole: Flow<Boolean>
    /** Console id to the tree URI of that console's own folder. */
    val consoleDownloadPaths: Flow<Map<String, String>>

    suspend fun setDownloadDirectory(uri: String?)
    suspend fun setConcurrentDownloads(count: Int)
    suspend fun setSpeedLimitKbps(limit: Int?)
    suspend fun setAutoUnzip(enabled: Boolean)
    suspend fun setSeparateByConsole(enabled: Boolean)
    suspend fun setConsoleDownloadPath(consoleId: String, uri: String)
}
