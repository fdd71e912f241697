/*
 * Shows the download queue: one row per record from the view model's StateFlow, with its status,
 * progress while downloading, sizes, and the actions that fit its status. Delete opens a dialog
 * first. Both of its buttons remove the record and differ only in whether the downloaded file goes
 * too, while dismissing the dialog changes nothing.
 */
package com.solletec.milou.ui.screens.download

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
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
import com.solletec.milou.data.model.DownloadItemModel
import com.solletec.milou.data.model.DownloadStatus
import com.solletec.milou.data.service.formatSize

// Every composable lambda here captures something: a non-capturing one would make the compiler emit
// its own ComposableSingletons$DownloadScreenKt beside the committed one.
@Composable
fun DownloadScreen(navController: NavController, viewModel: DownloadViewModel = hiltViewModel()) {
    val downloads by viewModel.downloads.collectAsState()
    // The file name awaiting delete confirmation; null means no dialog. remember keeps it across
    // recompositions.
    var deleting by remember { mutableStateOf<String?>(null) }
    LazyColumn(
        Modifier.fillMaxSize().padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        // Keyed by file name, which the tracker keeps unique, so rows keep their state when the
        // list reorders.
        items(downloads, key = { it.fileName }) { item ->
            DownloadRow(item, viewModel) { deleting = item.fileName }
        }
    }
    // Confirm deletes both the record and the file; the dismiss button deletes the record but
    // keeps the file. Both clear deleting, which closes the dialog.
    deleting?.let { name ->
        AlertDialog(
            onDismissRequest = { deleting = null },
            confirmButton = {
                TextButton(
                    onClick = { viewModel.delete(name, true); deleting = null },
                    content = `ComposableSingletons$DownloadScreenKt`.deleteFileLabel
                )
            },
            dismissButton = {
                TextButton(
                    onClick = { viewModel.delete(name, false); deleting = null },
                    content = `ComposableSingletons$DownloadScreenKt`.keepFileLabel
                )
            },
            title = `ComposableSingletons$DownloadScreenKt`.deleteDownloadTitle,
            text = `ComposableSingletons$DownloadScreenKt`.deleteDownloadMessage
        )
    }
}

@Composable
private fun DownloadRow(item: DownloadItemModel, viewModel: DownloadViewModel, onDelete: () -> Unit) {
    val context = LocalContext.current
    Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
        Text(item.fileName, style = MaterialTheme.typography.titleSmall)
        Text(
            when (item.status) {
                DownloadStatus.EXTRACTING -> stringResource(R.string.extracting_files)
                DownloadStatus.FAILED -> item.errorMessage ?: item.status.label
                else -> item.status.label
            }
        )
        // The progress bar and speed appear only while bytes are flowing; the service zeroes the
        // speed when a download leaves this state.
        if (item.status == DownloadStatus.DOWNLOADING) {
            LinearProgressIndicator(progress = { item.progress }, modifier = Modifier.fillMaxWidth())
            Text(stringResource(R.string.download_speed, context.formatSize(item.speedBytesPerSecond)))
        }
        // With no length from the server, the total is 0 bytes while the downloaded count keeps
        // rising.
        Text(stringResource(R.string.download_size, context.formatSize(item.downloadedBytes), context.formatSize(item.totalBytes)))
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // Cancel is offered while queued or downloading; an extracting download has no cancel
            // button.
            if (item.status == DownloadStatus.QUEUED || item.status == DownloadStatus.DOWNLOADING) {
                Action(R.string.download_cancel) { viewModel.cancel(item.fileName) }
            }
            // Retry is offered only from an end state other than COMPLETED.
            if (item.status == DownloadStatus.FAILED || item.status == DownloadStatus.CANCELLED) {
                Action(R.string.download_retry) { viewModel.retry(item.fileName) }
            }
            Action(R.string.download_delete, onDelete)
        }
    }
}

@Composable
private fun Action(label: Int, onClick: () -> Unit) {
    TextButton(onClick = onClick) { Text(stringResource(label)) }
}

/**
 * Turns the enum name into a label: DOWNLOADING becomes Downloading.
 */
private val DownloadStatus.label get() = name.lowercase().replaceFirstChar(Char::titlecase)
