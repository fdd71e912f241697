/*
 * Holds the sources screen's state and edits manufacturers, consoles, their URLs and per-console
 * download folders in the database and settings. Reads are flows shared eagerly, so the screen
 * follows what is stored. Every write and the rebuild go through act and executeWithToast. Dialog
 * edits take two steps: a show call stores an InputDialog carrying the write to perform, and
 * confirmDialog later runs that write with the typed text. Rebuild requests arrive through
 * RescanStateHolder and run here, with progress published back into the holder's state.
 */
package com.solletec.milou.ui.screens.sources

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.solletec.milou.R
import com.solletec.milou.data.local.dao.ConsoleDao
import com.solletec.milou.data.local.dao.ManufacturerDao
import com.solletec.milou.data.local.entity.ConsoleEntity
import com.solletec.milou.data.local.entity.ManufacturerEntity
import com.solletec.milou.data.model.Console
import com.solletec.milou.data.model.Manufacturer
import com.solletec.milou.data.repository.ConsoleRepository
import com.solletec.milou.data.repository.DownloadableFileRepository
import com.solletec.milou.data.repository.SettingsRepository
import com.solletec.milou.data.service.DatabaseScrapingService
import com.solletec.milou.data.service.DefaultSourcesLoader
import com.solletec.milou.data.service.DefaultSourcesLoader.Companion.slug
import com.solletec.milou.data.state.RescanState
import com.solletec.milou.data.state.RescanStateHolder
import com.solletec.milou.ui.common.executeWithToast
import com.solletec.milou.util.ToastUtil
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import javax.inject.Inject

/** A one-field dialog: its title, field label, start text, and what its confirm writes. */
data class InputDialog(val title: String, val label: String, val initial: String, val onConfirm: suspend (String) -> Unit)

@HiltViewModel
class SourcesViewModel @Inject constructor(
    private val scrapingService: DatabaseScrapingService,
    private val manufacturerDao: ManufacturerDao,
    private val consoleDao: ConsoleDao,
    private val defaultSourcesLoader: DefaultSourcesLoader,
    private val consoleRepository: ConsoleRepository,
    downloadableFileRepository: DownloadableFileRepository,
    private val rescanStateHolder: RescanStateHolder,
    private val settingsRepository: SettingsRepository
) : ViewModel() {
    /** The application context, set by the screen (the view model's factory passes none). */
    lateinit var context: Context

    /**
     * Each manufacturer gets the consoles whose manufacturerId matches it, recomputed whenever
     * either source emits. A console whose manufacturer is missing appears nowhere. Example:
     * manufacturer m1 with consoles c1(m1) and c2(m2) gives m1 with [c1] only.
     */
    val manufacturers: StateFlow<List<Manufacturer>> =
        combine(manufacturerDao.getAllManufacturers(), consoleRepository.getAllConsoles()) { ms, cs ->
            ms.map { m ->
                Manufacturer(m.id, m.name, cs.filter { it.manufacturerId == m.id }.map { Console(it.id, it.name, it.urls) })
            }
        }.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())
    /**
     * Folder URIs keyed by console id, as written by setConsoleFolder.
     */
    val consoleDownloadPaths: StateFlow<Map<String, String>> =
        settingsRepository.consoleDownloadPaths.stateIn(viewModelScope, SharingStarted.Eagerly, emptyMap())
    /**
     * This is the holder's own flow, which rebuild writes to directly.
     */
    val rescanState: StateFlow<RescanState> = rescanStateHolder.state
    private val _dialog = MutableStateFlow<InputDialog?>(null)
    val dialog: StateFlow<InputDialog?> = _dialog.asStateFlow()
    /**
     * Set before the folder picker opens and read when its result arrives. It is never cleared.
     */
    private var selectedConsoleId: String? = null

    init {
        // Collects for the view model's whole life. Each request runs rebuild, which ignores
        // requests that arrive while a rebuild is running.
        viewModelScope.launch { rescanStateHolder.requests.collect { rebuild() } }
    }

    fun loadDefaults() = act { defaultSourcesLoader.loadDefaults(context) }

    /**
     * The new id is the slug of the trimmed name, so renaming later keeps the old id.
     */
    fun showAddManufacturerDialog() =
        show("Add manufacturer", "Name") { manufacturerDao.insertManufacturer(ManufacturerEntity(slug(it), it)) }

    fun showEditManufacturerDialog(manufacturerId: String) =
        show("Edit manufacturer", "Name", manufacturer(manufacturerId).name) {
            manufacturerDao.updateManufacturer(ManufacturerEntity(manufacturerId, it))
        }

    /**
     * Consoles are deleted first, so none is left pointing at a manufacturer that no longer
     * exists.
     */
    fun deleteManufacturer(manufacturerId: String) = act {
        consoleDao.deleteConsolesByManufacturer(manufacturerId)
        manufacturerDao.deleteManufacturer(manufacturerId)
    }

    fun showAddConsoleDialog(manufacturerId: String) =
        show("Add console", "Name") { consoleDao.insertConsole(ConsoleEntity(slug(it), it, manufacturerId)) }

    /**
     * Both ids must be in the current list, since the console is found through its manufacturer.
     * The write reads the stored entity and changes only its name.
     */
    fun showEditConsoleDialog(manufacturerId: String, consoleId: String) =
        show("Edit console", "Name", manufacturer(manufacturerId).consoles.first { it.id == consoleId }.name) { name ->
            updateConsole(consoleId) { it.copy(name = name) }
        }

    fun deleteConsole(consoleId: String) = act { consoleDao.deleteConsole(consoleId) }

    /**
     * Appends the trimmed URL at the end of the list. Duplicates are not checked.
     */
    fun showAddUrlDialog(consoleId: String) =
        show("Add URL", "URL") { url -> updateConsole(consoleId) { it.copy(urls = it.urls + url) } }

    /**
     * Removes only the URL at urlIndex: urls [a, b, c] with index 1 become [a, c]. An index out of
     * range changes nothing.
     */
    fun deleteUrl(consoleId: String, urlIndex: Int) =
        act { updateConsole(consoleId) { it.copy(urls = it.urls.filterIndexed { i, _ -> i != urlIndex }) } }

    fun setSelectedConsoleId(consoleId: String) {
        selectedConsoleId = consoleId
    }

    /** Keeps access to the folder picked for the selected console and stores it as its download folder. */
    fun setConsoleFolder(uri: Uri) = act {
        context.contentResolver.takePersistableUriPermission(
            uri, Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
        )
        // setSelectedConsoleId must have been called first; with no console selected, !! throws.
        settingsRepository.setConsoleDownloadPath(selectedConsoleId!!, uri.toString())
    }

    fun confirmDialog(text: String) {
        // A confirm with no open dialog does nothing.
        val dialog = _dialog.value ?: return
        // The dialog closes before the write starts, so the screen does not wait on the database.
        _dialog.value = null
        act { dialog.onConfirm(text.trim()) }
    }

    fun dismissDialog() {
        _dialog.value = null
    }

    private fun rebuild() {
        // Only one rebuild runs at a time, and a request that arrives meanwhile is dropped, not
        // queued.
        if (rescanState.value.running) return
        // The running flag is set before the work starts, so a request that follows at once is
        // already refused.
        rescanStateHolder.state.value = RescanState(running = true)
        ToastUtil.show(context, context.getString(R.string.msg_db_rebuild_started))
        act {
            try {
                val consoles = consoleRepository.getAllConsolesOnce()
                // Progress counts consoles done out of the list fetched once at the start.
                val result = scrapingService.rebuild(consoles) {
                    rescanStateHolder.state.value = RescanState(true, it, consoles.size)
                }
                // Final state: done equals total, with the file count and one message per failure
                // built from its HTTP code and URL.
                rescanStateHolder.state.value = RescanState(
                    false, consoles.size, consoles.size, result.fileCount,
                    result.failures.map { (code, url) -> context.getString(R.string.msg_http_error, code, url) }
                )
                ToastUtil.show(context, context.getString(R.string.toast_db_rebuild_complete))
            } finally {
                // Also runs when the rebuild fails, so running never stays true. Every other field
                // keeps its last value.
                rescanStateHolder.state.update { it.copy(running = false) }
            }
        }
    }

    private fun show(title: String, label: String, initial: String = "", onConfirm: suspend (String) -> Unit) {
        _dialog.value = InputDialog(title, label, initial, onConfirm)
    }

    private fun manufacturer(id: String) = manufacturers.value.first { it.id == id }

    /**
     * Read, change, write. The console must exist, or !! throws.
     */
    private suspend fun updateConsole(id: String, change: (ConsoleEntity) -> ConsoleEntity) =
        consoleDao.updateConsole(change(consoleDao.getConsoleById(id)!!))

    /**
     * Needs context to be set already, since executeWithToast receives it together with the tag.
     */
    private fun act(block: suspend () -> Unit) = executeWithToast(context, TAG) { block() }

    private companion object {
        const val TAG = "SourcesViewModel"
    }
}
