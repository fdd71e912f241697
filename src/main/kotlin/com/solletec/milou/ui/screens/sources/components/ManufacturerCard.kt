/*
 * Draws a manufacturer's card for the sources screen: a header with add, edit and delete, then,
 * for each console, a row of actions, its URLs and its stored download folder. The card holds no
 * state. Every tap is a callback that receives the console id, plus the URL's index when a URL is
 * deleted. The folder text comes from getConsoleDownloadFolder, so the caller decides both what
 * the card shows and what each tap does.
 */
package com.solletec.milou.ui.screens.sources.components

import android.net.Uri
import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.solletec.milou.R
import com.solletec.milou.data.model.Manufacturer

/** A manufacturer with its consoles, each console's URLs and download folder, and their actions. */
@Composable
fun ManufacturerCard(
    manufacturer: Manufacturer,
    onAddConsole: () -> Unit,
    onManufacturerEdit: () -> Unit,
    onManufacturerDelete: () -> Unit,
    onAddUrl: (String) -> Unit,
    onEditConsole: (String) -> Unit,
    onDeleteConsole: (String) -> Unit,
    onDeleteUrl: (String, Int) -> Unit,
    onSelectDownloadFolder: (String) -> Unit,
    getConsoleDownloadFolder: (String) -> String?,
) {
    Card(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 6.dp)) {
        Column(Modifier.padding(12.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(manufacturer.name, Modifier.weight(1f), style = MaterialTheme.typography.titleMedium)
                Action(R.drawable.ic_add, "Add console to ${manufacturer.name}", onAddConsole)
                Action(R.drawable.ic_edit, "Edit ${manufacturer.name}", onManufacturerEdit)
                Action(R.drawable.ic_trash, "Delete ${manufacturer.name}", onManufacturerDelete)
            }
            // Consoles and their URLs are drawn in list order.
            manufacturer.consoles.forEach { console ->
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Icon(painterResource(R.drawable.ic_gamepad), null, Modifier.size(20.dp))
                    Text(console.name, Modifier.weight(1f).padding(start = 8.dp))
                    // Callbacks receive the console id, not its name, so a rename does not change
                    // which console they act on.
                    Action(R.drawable.ic_add, "Add URL to ${console.name}") { onAddUrl(console.id) }
                    Action(R.drawable.ic_folder, "Folder of ${console.name}") { onSelectDownloadFolder(console.id) }
                    Action(R.drawable.ic_edit, "Edit ${console.name}") { onEditConsole(console.id) }
                    Action(R.drawable.ic_trash, "Delete ${console.name}") { onDeleteConsole(console.id) }
                }
                // The index is the URL's position in console.urls, so a delete only matches the
                // list the card was drawn from.
                console.urls.forEachIndexed { index, url ->
                    Row(Modifier.padding(start = 28.dp), verticalAlignment = Alignment.CenterVertically) {
                        Text(url, Modifier.weight(1f), style = MaterialTheme.typography.bodySmall)
                        Action(R.drawable.ic_trash, "Delete $url") { onDeleteUrl(console.id, index) }
                    }
                }
                // Shown only when a folder is stored. The label is the last path segment of the
                // stored URI, or the whole string when the URI has none.
                getConsoleDownloadFolder(console.id)?.let {
                    Text(
                        Uri.parse(it).lastPathSegment ?: it,
                        Modifier.padding(start = 28.dp, bottom = 4.dp),
                        style = MaterialTheme.typography.bodySmall
                    )
                }
            }
        }
    }
}

@Composable
private fun Action(@DrawableRes icon: Int, description: String, onClick: () -> Unit) {
    IconButton(onClick) { Icon(painterResource(icon), description) }
}
