/*
 * Holds the home screen's search, sort, console and tag filters as StateFlows and turns them into
 * one file query whose row limit grows with each loadMore. Any filter change starts a fresh query.
 * It also queues a chosen file with DownloadService, but only once a download folder is
 * configured.
 */
package com.solletec.milou.ui.screens.home

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.solletec.milou.R
import com.solletec.milou.data.local.entity.DownloadableFileEntity
import com.solletec.milou.data.repository.ConsoleRepository
import com.solletec.milou.data.repository.DownloadableFileRepository
import com.solletec.milou.data.repository.SettingsRepository
import com.solletec.milou.data.service.DownloadService
import com.solletec.milou.ui.common.executeWithToast
import com.solletec.milou.util.ConsoleFormatter
import com.solletec.milou.util.ToastUtil
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import javax.inject.Inject

/**
 * Sent to searchFiles as true for AND and false for OR.
 */
enum class FilterMode { AND, OR }

@HiltViewModel
class HomeViewModel @Inject constructor(
    private val repository: DownloadableFileRepository,
    consoleRepository: ConsoleRepository,
    private val downloadService: DownloadService,
    private val settingsRepository: SettingsRepository
) : ViewModel() {
    private val search = MutableStateFlow("")
    private val _sortAsc = MutableStateFlow(true)
    val sortAsc = _sortAsc.asStateFlow()
    private val _selectedConsoles = MutableStateFlow(emptySet<String>())
    val selectedConsoles = _selectedConsoles.asStateFlow()
    private val _activeTags = MutableStateFlow(emptySet<String>())
    val activeTags = _activeTags.asStateFlow()
    private val _tagFilterMode = MutableStateFlow(FilterMode.AND)
    val tagFilterMode = _tagFilterMode.asStateFlow()
    /** Pages shown; back to 1 whenever a filter changes. */
    private val _pages = MutableStateFlow(1)
    val pages = _pages.asStateFlow()

    /**
     * Eagerly shared from creation, so the lists start loading before the screen first asks.
     */
    val consoles = consoleRepository.getConsolesWithFileCount().state(emptyList())
    val tags = repository.getAllTags().state(emptyList())

    @OptIn(ExperimentalCoroutinesApi::class)
    val files: StateFlow<List<DownloadableFileEntity>> =
        combine(search, _sortAsc, _selectedConsoles, _activeTags, _tagFilterMode) { s, asc, c, t, m ->
            _pages.value = 1
            // The inner query follows the page count: loadMore moving pages from 1 to 2 reruns it
            // with a limit of 100, not a second page at an offset.
            _pages.flatMapLatest { repository.searchFiles(s, c, t, m == FilterMode.AND, asc, it * PAGE_SIZE) }
        }.flatMapLatest { it }.state(emptyList())

    private fun <T> Flow<T>.state(initial: T) = stateIn(viewModelScope, SharingStarted.Eagerly, initial)

    /**
     * Adds a missing item and removes a present one: {a} toggled with b gives {a, b}, and toggled
     * with a gives {}.
     */
    private fun Set<String>.toggle(x: String) = if (x in this) this - x else this + x

    fun setSearch(text: String) { search.value = text }
    fun setSortAsc(asc: Boolean) { _sortAsc.value = asc }
    fun toggleConsoleFilter(id: String) = _selectedConsoles.update { it.toggle(id) }
    fun removeConsole(id: String) = _selectedConsoles.update { it - id }
    fun clearConsoleFilters() { _selectedConsoles.value = emptySet() }
    fun toggleTag(tag: String) = _activeTags.update { it.toggle(tag) }
    fun removeTag(tag: String) = _activeTags.update { it - tag }
    fun toggleTagFilterMode() = _tagFilterMode.update { if (it == FilterMode.AND) FilterMode.OR else FilterMode.AND }
    fun getConsoleName(id: String) = ConsoleFormatter.getConsoleDisplayName(id)
    fun loadMore() = _pages.update { it + 1 }

    /**
     * Clears the text, consoles and tags but keeps the sort order and the AND/OR mode.
     */
    fun clearAllFilters() {
        search.value = ""
        clearConsoleFilters()
        _activeTags.value = emptySet()
    }

    /** Queues [file] unless neither a download folder nor its console's folder is set. */
    fun download(context: Context, file: DownloadableFileEntity) = executeWithToast(context, TAG) {
        // Each setting's current value is read once with first(). A null map entry and a missing
        // key both count as unset.
        if (settingsRepository.downloadDirectory.first() == null &&
            settingsRepository.consoleDownloadPaths.first()[file.consoleId] == null
        ) {
            ToastUtil.showError(
                context,
                context.getString(R.string.error_configure_directory) + "\n" + context.getString(R.string.msg_configure_directory)
            )
        } else {
            downloadService.startDownload(file)
            ToastUtil.show(context, context.getString(R.string.download_started, file.name))
        }
    }

    companion object {
        /**
         * Rows per page. The query limit is pages times this, and HomeScreen uses it to decide
         * whether to offer more.
         */
        const val PAGE_SIZE = 50
        private const val TAG = "HomeViewModel"
    }
}
