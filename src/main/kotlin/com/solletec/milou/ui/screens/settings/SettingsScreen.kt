/*
 * Shows the download settings and sends every change straight to SettingsViewModel. Each control
 * reads the view model's state flows, so it shows what the repository holds, and an edit appears
 * once the stored value comes back through the flow. The download folder comes from the system
 * tree picker, and its grant is made persistent before the URI string is stored.
 */
package com.solletec.milou.ui.screens.settings

import android.content.Intent
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Slider
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.solletec.milou.R

/**
 * Upper end of the concurrency slider; the lower end is fixed at 1.
 */
const val MAX_CONCURRENT_DOWNLOADS = 5

@Composable
fun SettingsScreen(navController: NavController, viewModel: SettingsViewModel = hiltViewModel()) {
    val context = LocalContext.current
    val directory by viewModel.downloadDirectory.collectAsState()
    val concurrent by viewModel.concurrentDownloads.collectAsState()
    val speedLimit by viewModel.speedLimitKbps.collectAsState()
    val autoUnzip by viewModel.autoUnzip.collectAsState()
    val separate by viewModel.separateByConsole.collectAsState()
    // The picked folder keeps its permission across restarts.
    val picker = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocumentTree()) { uri: Uri? ->
        if (uri != null) {
            // A cancelled picker delivers null and changes nothing. Both read and write access are
            // kept, since the folder receives downloads.
            context.contentResolver.takePersistableUriPermission(
                uri, Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
            )
            viewModel.setDownloadDirectory(uri.toString())
        }
    }

    Column(
        Modifier.padding(16.dp).verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        Text(stringResource(R.string.settings_title), style = MaterialTheme.typography.titleLarge)

        Text(stringResource(R.string.settings_download_directory), style = MaterialTheme.typography.titleMedium)
        // The stored value is a URI string. Decoding turns escapes such as %2F back into readable
        // characters, and no folder yet shows '-'.
        Text(directory?.let { Uri.decode(it) } ?: "-", style = MaterialTheme.typography.bodySmall)
        // Passing null opens the picker at its default location.
        Button(onClick = { picker.launch(null) }) { Text(stringResource(R.string.settings_pick_folder)) }

        Text("${stringResource(R.string.settings_concurrent_downloads)}: $concurrent")
        // steps counts the stops between the two ends. MAX - 2 = 3 gives the five positions 1, 2,
        // 3, 4 and 5, so toInt() on a snapped value loses nothing.
        Slider(
            value = concurrent.toFloat(),
            onValueChange = { viewModel.setConcurrentDownloads(it.toInt()) },
            valueRange = 1f..MAX_CONCURRENT_DOWNLOADS.toFloat(),
            steps = MAX_CONCURRENT_DOWNLOADS - 2
        )

        // A null limit means unrestricted. Switching this on stores null; switching it off stores
        // 1024 kbps, which then appears in the field below.
        SettingSwitch(stringResource(R.string.settings_unrestricted), speedLimit == null) {
            viewModel.setSpeedLimitKbps(if (it) null else DEFAULT_SPEED_LIMIT_KBPS)
        }
        // The field exists only while a limit is set, and its text is always the stored limit.
        // Only positive whole numbers are saved. Typing 0 or a letter, or clearing the field, is
        // dropped, so the field keeps showing the last saved number.
        speedLimit?.let { limit ->
            OutlinedTextField(
                value = limit.toString(),
                onValueChange = { text -> text.toIntOrNull()?.takeIf { it > 0 }?.let(viewModel::setSpeedLimitKbps) },
                label = { Text(stringResource(R.string.settings_limit_speed)) },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                singleLine = true
            )
        }
        SettingSwitch(stringResource(R.string.settings_auto_unzip), autoUnzip, viewModel::setAutoUnzip)
        SettingSwitch(stringResource(R.string.settings_separate_by_console), separate, viewModel::setSeparateByConsole)
    }
}

/**
 * Limit stored when the unrestricted switch is turned off.
 */
private const val DEFAULT_SPEED_LIMIT_KBPS = 1024

@Composable
private fun SettingSwitch(label: String, checked: Boolean, onChange: (Boolean) -> Unit) {
    // The whole row toggles, so its label is the switch's label.
    Row(
        Modifier.fillMaxWidth().toggleable(value = checked, role = Role.Switch, onValueChange = onChange),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(label)
        // With a null handler the Switch only shows the state. The row's toggleable takes the tap,
        // so each tap fires once.
        Switch(checked = checked, onCheckedChange = null)
    }
}
