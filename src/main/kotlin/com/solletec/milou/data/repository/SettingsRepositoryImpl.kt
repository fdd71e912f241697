/*
 * Backs SettingsRepository with one Preferences DataStore. Each setting is a Flow mapped from
 * dataStore.data, with its default applied on read, and each setter is a single edit transaction.
 * Per-console folders are stored as separate string keys that share a name prefix, so adding a
 * console needs no new key declaration.
 */
package com.solletec.milou.data.repository

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class SettingsRepositoryImpl @Inject constructor(
    private val dataStore: DataStore<Preferences>
) : SettingsRepository {

    /**
     * dataStore.data emits the whole Preferences on every edit, so each of these Flows re-emits,
     * possibly unchanged, when any setting changes.
     */
    private fun <T> read(transform: (Preferences) -> T): Flow<T> = dataStore.data.map(transform)

    override val downloadDirectory: Flow<String?> = read { it[DOWNLOAD_DIRECTORY] }
    /**
     * A missing key gives the default of 2.
     */
    override val concurrentDownloads: Flow<Int> = read { it[CONCURRENT_DOWNLOADS] ?: DEFAULT_CONCURRENT_DOWNLOADS }
    override val speedLimitKbps: Flow<Int?> = read { it[SPEED_LIMIT_KBPS] }
    override val autoUnzip: Flow<Boolean> = read { it[AUTO_UNZIP] ?: false }
    override val separateByConsole: Flow<Boolean> = read { it[SEPARATE_BY_CONSOLE] ?: false }
    /**
     * Collects every key starting with console_path_, so "console_path_snes" becomes "snes" mapped
     * to its URI.
     */
    override val consoleDownloadPaths: Flow<Map<String, String>> = read { prefs ->
        prefs.asMap().mapNotNull { (key, value) ->
            if (key.name.startsWith(CONSOLE_PATH_PREFIX)) key.name.removePrefix(CONSOLE_PATH_PREFIX) to value.toString() else null
        }.toMap()
    }

    override suspend fun setDownloadDirectory(uri: String?) {
        // null removes the key, so downloadDirectory emits null rather than an empty string.
        dataStore.edit { if (uri == null) it.remove(DOWNLOAD_DIRECTORY) else it[DOWNLOAD_DIRECTORY] = uri }
    }

    override suspend fun setConcurrentDownloads(count: Int) {
        // Values below 1 are stored as 1, so 0 or -3 both become 1.
        dataStore.edit { it[CONCURRENT_DOWNLOADS] = count.coerceAtLeast(1) }
    }

    override suspend fun setSpeedLimitKbps(limit: Int?) {
        dataStore.edit { if (limit == null) it.remove(SPEED_LIMIT_KBPS) else it[SPEED_LIMIT_KBPS] = limit }
    }

    override suspend fun setAutoUnzip(enabled: Boolean) {
        dataStore.edit { it[AUTO_UNZIP] = enabled }
    }

    override suspend fun setSeparateByConsole(enabled: Boolean) {
        dataStore.edit { it[SEPARATE_BY_CONSOLE] = enabled }
    }

    override suspend fun setConsoleDownloadPath(consoleId: String, uri: String) {
        // One key per console, named prefix plus console id, overwriting any earlier folder for
        // that console.
        dataStore.edit { it[stringPreferencesKey(CONSOLE_PATH_PREFIX + consoleId)] = uri }
    }

    companion object {
        const val DEFAULT_CONCURRENT_DOWNLOADS = 2
        private const val CONSOLE_PATH_PREFIX = "console_path_"
        private val DOWNLOAD_DIRECTORY = stringPreferencesKey("download_directory")
        private val CONCURRENT_DOWNLOADS = intPreferencesKey("concurrent_downloads")
        private val SPEED_LIMIT_KBPS = intPreferencesKey("speed_limit_kbps")
        private val AUTO_UNZIP = booleanPreferencesKey("auto_unzip")
        private val SEPARATE_BY_CONSOLE = booleanPreferencesKey("separate_by_console")
    }
}
