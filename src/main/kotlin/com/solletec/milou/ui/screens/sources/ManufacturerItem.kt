/*
 * Draws one manufacturer row of a lazy list. It looks up the manufacturer at the given index and
 * gives ManufacturerCard callbacks that pass each user action to SourcesViewModel, along with the
 * manufacturer or console id. To choose a download folder, the console id is stored in the view
 * model before the directory picker opens.
 */
package com.solletec.milou.ui.screens.sources

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.solletec.milou.data.model.Manufacturer
import com.solletec.milou.ui.screens.sources.components.ManufacturerCard

/** Item content for the manufacturers list: one ManufacturerCard wired to the view model. */
internal class ManufacturerItem(
    private val items: List<Manufacturer>,
    private val viewModel: SourcesViewModel,
    private val directoryPicker: ManagedActivityResultLauncher<Uri?, Uri?>,
    private val consoleDownloadPaths: State<Map<String, String>>,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        // The index must lie within items, or this lookup throws.
        val manufacturer = items[index]
        // The folder lookup reads consoleDownloadPaths.value each time it is called, and gives
        // null for a console with no stored path.
        ManufacturerCard(
            manufacturer = manufacturer,
            onAddConsole = { viewModel.showAddConsoleDialog(manufacturer.id) },
            onManufacturerEdit = { viewModel.showEditManufacturerDialog(manufacturer.id) },
            onManufacturerDelete = { viewModel.deleteManufacturer(manufacturer.id) },
            onAddUrl = { viewModel.showAddUrlDialog(it) },
            onEditConsole = { consoleId -> viewModel.showEditConsoleDialog(manufacturer.id, consoleId) },
            onDeleteConsole = { consoleId -> viewModel.deleteConsole(consoleId) },
            onDeleteUrl = { consoleId, urlIndex -> viewModel.deleteUrl(consoleId, urlIndex) },
            onSelectDownloadFolder = { consoleId ->
                viewModel.setSelectedConsoleId(consoleId)
                directoryPicker.launch(null)
            },
            getConsoleDownloadFolder = { consoleId ->
                consoleDownloadPaths.value[consoleId]
            },
        )
    }
}
