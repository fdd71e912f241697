/*
 * Shows the home list: a search section on top and a paged list of downloadable files below, each
 * with its console name, size and a download button. It reads the files and the page count from
 * HomeViewModel and offers one more page when the last query came back full.
 */
package com.solletec.milou.ui.screens.home

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.ListItem
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.solletec.milou.R
import com.solletec.milou.data.service.formatSize
import com.solletec.milou.ui.screens.home.components.SearchSection
import com.solletec.milou.util.ConsoleFormatter

@Composable
fun HomeScreen(navController: NavController, viewModel: HomeViewModel = hiltViewModel()) {
    val files by viewModel.files.collectAsState()
    val pages by viewModel.pages.collectAsState()
    val context = LocalContext.current
    Column(Modifier.fillMaxSize()) {
        // SearchSection drives this view model's filters, and those refill files.
        SearchSection(viewModel)
        // The bottom padding keeps the last row clear of the FAB.
        LazyColumn(Modifier.weight(1f), contentPadding = PaddingValues(bottom = 88.dp)) {
            // Keyed by file id, so rows keep their identity when the query changes.
            items(files, key = { it.id }) { file ->
                ListItem(
                    headlineContent = { Text(file.name) },
                    supportingContent = { Text("${ConsoleFormatter.getConsoleDisplayName(file.consoleId)} · ${context.formatSize(file.fileSize)}") },
                    trailingContent = {
                        TextButton({ viewModel.download(context, file) }) { Text(stringResource(R.string.download_action)) }
                    }
                )
            }
            // Shown only when the last query filled its limit. With 2 pages the limit is 100: 100
            // rows show the button, 73 hide it. An exact multiple shows it once more, and the next
            // page returns the same rows.
            if (files.size >= pages * HomeViewModel.PAGE_SIZE) item {
                TextButton(viewModel::loadMore, Modifier.fillMaxWidth()) { Text(stringResource(R.string.load_more)) }
            }
        }
    }
}
