/*
 * Exposes the repository's settings as state flows for the settings screen and forwards each
 * change to the repository in a coroutine. A setter never changes the flows itself; the new value
 * shows up when the repository emits it.
 */
package com.solletec.milou.ui.screens.settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.solletec.milou.data.repository.SettingsRepository
import com.solletec.milou.data.repository.SettingsRepositoryImpl
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import javax.inject.Inject

@HiltViewModel
class SettingsViewModel @Inject constructor(
    private val settingsRepository: SettingsRepository
) : ViewModel() {

    /**
     * Eager sharing starts collecting when the view model is built and keeps the latest value for
     * its lifetime. Readers see initial until the first emission.
     */
    private fun <T> Flow<T>.state(initial: T): StateFlow<T> =
        stateIn(viewModelScope, SharingStarted.Eagerly, initial)

    val downloadDirectory = settingsRepository.downloadDirectory.state(null)
    val concurrentDownloads =
        settingsRepository.concurrentDownloads.state(SettingsRepositoryImpl.DEFAULT_CONCURRENT_DOWNLOADS)
    val speedLimitKbps = settingsRepository.speedLimitKbps.state(null)
    val autoUnzip = settingsRepository.autoUnzip.state(false)
    val separateByConsole = settingsRepository.separateByConsole.state(false)

    /**
     * The setter returns at once and the write runs in viewModelScope, so the write is cancelled
     * if the view model is cleared first.
     */
    private fun update(block: suspend SettingsRepository.() -> Unit) {
        viewModelScope.launch { settingsRepository.block() }
    }

    fun setDownloadDirectory(uri: String) = update { setDownloadDirectory(uri) }
    fun setConcurrentDownloads(count: Int) = update { setConcurrentDownloads(count) }
    fun setSpeedLimitKbps(limit: Int?) = update { setSpeedLimitKbps(limit) }
    fun setAutoUnzip(enabled: Boolean) = update { setAutoUnzip(enabled) }
    fun setSeparateByConsole(enabled: Boolean) = update { setSeparateByConsole(enabled) }
}
