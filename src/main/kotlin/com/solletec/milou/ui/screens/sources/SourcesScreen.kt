/*
 * Lists manufacturers with their consoles and lets the user add, edit and delete them, load
 * defaults and follow a database rebuild. All state lives in SourcesViewModel: the screen collects
 * it and sends every action back. Text input goes through one dialog at a time. The view model
 * publishes an InputDialog, this screen draws it, and confirm or dismiss clears it. The folder
 * picker's result goes to setConsoleFolder, which stores it for the console selected beforehand.
 */
package com.solletec.milou.ui.screens.sources

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.solletec.milou.R
import com.solletec.milou.data.model.Manufacturer

@Composable
fun SourcesScreen(navController: NavController, viewModel: SourcesViewModel = hiltViewModel()) {
    // The view model's actions and toasts need a context, so it is set on every composition before
    // anything can call them.
    viewModel.context = LocalContext.current.applicationContext
    val manufacturers = viewModel.manufacturers.collectAsState().value
    val dialog by viewModel.dialog.collectAsState()
    val rescan by viewModel.rescanState.collectAsState()
    // Kept as the State object and passed on; this composable does not read its value.
    val consoleDownloadPaths = viewModel.consoleDownloadPaths.collectAsState()
    val directoryPicker = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocumentTree()) { uri ->
        uri?.let(viewModel::setConsoleFolder)
    }
    Column(Modifier.fillMaxSize()) {
        Column(Modifier.padding(horizontal = 16.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                Button(viewModel::showAddManufacturerDialog) { Text("Add manufacturer") }
                OutlinedButton(viewModel::loadDefaults) { Text("Load defaults") }
            }
            // While a rebuild runs, this line shows the building status with done and total
            // counts; otherwise it shows the idle texts.
            Text(
                if (rescan.running) stringResource(R.string.status_building_db) + " · " +
                    stringResource(R.string.progress_building_db, rescan.done, rescan.total)
                else stringResource(R.string.status_idle) + " · " + stringResource(R.string.progress_idle),
                style = MaterialTheme.typography.bodySmall
            )
            if (rescan.running) {
                // A zero total gives 0 rather than a division by zero. Example: 3 done of 12 gives
                // 0.25.
                LinearProgressIndicator({ if (rescan.total == 0) 0f else rescan.done.toFloat() / rescan.total }, Modifier.fillMaxWidth())
            }
            // The file count and the error list stay on screen for as long as the rescan state
            // holds them.
            rescan.fileCount?.let { Text(stringResource(R.string.msg_db_rebuild_complete, it)) }
            rescan.errors.forEach { Text(it, color = MaterialTheme.colorScheme.error) }
        }
        val itemKey = IndexedItemKey({ (it as Manufacturer).id }, manufacturers)
        // Called, not passed: the compiled ManufacturerItem lacks the erased Function4 bridge.
        val item = ManufacturerItem(manufacturers, viewModel, directoryPicker, consoleDownloadPaths)
        LazyColumn(Modifier.weight(1f)) {
            // Each row's key comes from itemKey, whose lambda reads the manufacturer id. The key
            // must be non-null and unique within the list.
            items(manufacturers.size, { itemKey(it)!! }, IndexedContentType(NullContentType, manufacturers)) { item(this, it) }
        }
    }
    // The dialog is drawn while the view model holds one; null means it is closed.
    dialog?.let { InputDialogView(it, viewModel::confirmDialog, viewModel::dismissDialog) }
}

@Composable
private fun InputDialogView(dialog: InputDialog, onConfirm: (String) -> Unit, onDismiss: () -> Unit) {
    // Keyed on the dialog, so a new dialog starts from its own initial text rather than from what
    // was typed before.
    var text by remember(dialog) { mutableStateOf(dialog.initial) }
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(dialog.title) },
        text = { OutlinedTextField(text, { text = it }, label = { Text(dialog.label) }, singleLine = true) },
        confirmButton = { TextButton({ onConfirm(text) }, enabled = text.isNotBlank()) { Text("Save") } },
        dismissButton = { TextButton(onDismiss) { Text("Cancel") } }
    )
}
