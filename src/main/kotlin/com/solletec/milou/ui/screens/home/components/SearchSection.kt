/*
 * Builds the home screen's search and filter area on top of HomeViewModel. The query text and the
 * open or closed state of each panel live in local Compose state, while sort order, selected
 * consoles, active tags and tag mode are collected from the view model's flows. Every user action
 * is forwarded to the view model. In portrait, the filter controls expand inline under the search
 * bar. In landscape, the filter button swaps the whole section for a full-size
 * LandscapeFilterOverlay until that overlay calls onDismiss.
 */
package com.solletec.milou.ui.screens.home.components

import android.content.res.Configuration
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import com.solletec.milou.R
import com.solletec.milou.ui.components.ClearFiltersButton
import com.solletec.milou.ui.components.ConsoleFiltersButton
import com.solletec.milou.ui.components.FilterButton
import com.solletec.milou.ui.components.SortButton
import com.solletec.milou.ui.components.common.VerticalSpacer
import com.solletec.milou.ui.screens.home.HomeViewModel

/**
 * Renders either the inline search column or the landscape overlay, never both. The two branches
 * are driven by the same isLandscape && showLandscapeFilters test.
 */
@Composable
fun SearchSection(viewModel: HomeViewModel, modifier: Modifier = Modifier) {
    // The field reads only this local copy and never reads back from the view model. That is why
    // every clear-all path also resets it to an empty string, so the visible text matches the
    // cleared filter.
    var search by remember { mutableStateOf("") }
    // These panel flags use remember without saving, so they last only as long as this
    // composition. They are not stored in the view model.
    var showTagFilter by remember { mutableStateOf(false) }
    var showConsoleFilters by remember { mutableStateOf(false) }
    var showFilters by remember { mutableStateOf(false) }
    var showLandscapeFilters by remember { mutableStateOf(false) }
    // collectAsState recomposes this function whenever the view model emits a new value for any of
    // these four flows.
    val sortAsc by viewModel.sortAsc.collectAsState()
    val selectedConsoles by viewModel.selectedConsoles.collectAsState()
    val activeTags by viewModel.activeTags.collectAsState()
    val tagFilterMode by viewModel.tagFilterMode.collectAsState()
    val configuration = LocalConfiguration.current
    // Orientation is read from the current Configuration. A rotation therefore flips this value on
    // the next recomposition while the remembered flags keep their values.
    val isLandscape = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

    // Only show the main search section if landscape overlay is NOT active
    if (!(isLandscape && showLandscapeFilters)) {
        // Horizontal padding is fixed, but landscape tightens the bottom padding (4dp against
        // 16dp) and the spacing between children (4dp against 8dp) to save vertical room.
        Column(
            modifier = modifier
                .padding(
                    start = 16.dp,
                    end = 16.dp,
                    top = 0.dp,
                    bottom = if (isLandscape) 4.dp else 16.dp,
                ),
            verticalArrangement = Arrangement.spacedBy(if (isLandscape) 4.dp else 8.dp)
        ) {
            if (!isLandscape) {
                Text("Search", style = MaterialTheme.typography.titleLarge)
            }               // Search bar and filter button
                            Row(
                                modifier = Modifier.fillMaxWidth(),
                                horizontalArrangement = Arrangement.spacedBy(8.dp),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // Each keystroke updates the local text and calls setSearch at
                                // once. The IME Search action then sends the same current text
                                // again.
                                OutlinedTextField(
                                    value = search,
                                    onValueChange = {
                                        search = it
                                        viewModel.setSearch(it)
                                    },
                                    modifier = Modifier.weight(1f),
                                    label = { Text("Search") },
                                    keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                                    keyboardActions = KeyboardActions(
                                        onSearch = { viewModel.setSearch(search) }
                                    ),
                                    singleLine = true
                                )
                                // In landscape the button only opens the overlay; closing it
                                // happens solely through the overlay's onDismiss. In portrait it
                                // toggles the inline panel open and closed.
                                IconButton(onClick = {
                                    if (isLandscape) {
                                        showLandscapeFilters = true
                                    } else {
                                        showFilters = !showFilters
                                    }
                                }) {
                                    // The arrow points up and the label reads "Hide filters" when
                                    // either flag is set. For example, showFilters false with
                                    // showLandscapeFilters true still shows the up arrow.
                                    Icon(
                                        painter = painterResource(
                                            if (!showFilters && !showLandscapeFilters) R.drawable.ic_arrow_down else R.drawable.ic_arrow_up
                                        ),
                                        contentDescription = if (!showFilters && !showLandscapeFilters) "Show filters" else "Hide filters"
                                    )
                                }
                            }

            // Landscape uses an explicit 4dp gap, while portrait relies on VerticalSpacer's
            // default height.
            if (isLandscape) {
                VerticalSpacer(height = 4.dp)
            } else {
                VerticalSpacer()
            }            // Show filter controls when open
                            // Only the portrait branch of the button toggles showFilters. The
                            // toolbar still shows in landscape if the flag was left on before a
                            // rotation.
                            if (showFilters) {
                                // The row holds the three toggle buttons on the left and a clear
                                // button on the right. That clear button calls clearAllFilters on
                                // the view model and also empties the local search text.
                                Row(
                                    modifier = Modifier.fillMaxWidth(),
                                    horizontalArrangement = Arrangement.SpaceBetween,
                                    verticalAlignment = Alignment.CenterVertically
                                ) {
                                    // Console filter button, sort button and tags button on the left
                                    Row(
                                        horizontalArrangement = Arrangement.Start,
                                        verticalAlignment = Alignment.Top
                                    ) {
                                        ConsoleFiltersButton(
                                            modifier = Modifier.padding(end = 8.dp),
                                            onClick = { showConsoleFilters = !showConsoleFilters }
                                        )

                                        // Sorting is inverted from the last collected sortAsc
                                        // value, so each tap flips ascending and descending
                                        // through the view model.
                                        SortButton(
                                            modifier = Modifier.padding(end = 8.dp),
                                            onClick = { viewModel.setSortAsc(!sortAsc) }
                                        )

                                        FilterButton(
                                            onClick = { showTagFilter = !showTagFilter }
                                        )
                                    }

                                    // Clear filters button on the right
                                    ClearFiltersButton(
                                        onClick = { 
                                            viewModel.clearAllFilters()
                                            search = ""
                                        }
                                    )
                                }
            }

            // The dropdowns and pills appear only while the inline panel is open. Closing the
            // panel hides them without changing any selections in the view model.
            if (showFilters) {
                // Show filter dropdowns inline
                if (showTagFilter) {
                    // Because this sits inside the showTagFilter check, expanded is always true
                    // whenever it is passed.
                    TagFilterDropdown(
                        viewModel = viewModel,
                        expanded = showTagFilter
                    )
                }

                if (showConsoleFilters) {
                    // Toggling a console only updates the view model and leaves the dropdown open.
                    // Clearing all consoles also closes the dropdown.
                    ConsoleFilterDropdown(
                        viewModel = viewModel,
                        selectedConsoles = selectedConsoles,
                        onToggleConsole = { consoleId ->
                            viewModel.toggleConsoleFilter(consoleId)
                        },
                        onClearAllConsoles = {
                            viewModel.clearConsoleFilters()
                            showConsoleFilters = false
                        }
                    )
                }

                // Show selected filters as pills
                SelectedFiltersPills(
                    selectedConsoles = selectedConsoles,
                    activeTags = activeTags,
                    tagFilterMode = tagFilterMode,
                    getConsoleName = viewModel::getConsoleName,
                    onRemoveConsole = viewModel::removeConsole,
                    onRemoveTag = viewModel::removeTag,
                    modifier = Modifier.padding(top = if (isLandscape) 4.dp else 8.dp)
                )
            }
        }
    }

    // The overlay replaces the hidden column. Setting showLandscapeFilters to false in onDismiss
    // is what brings the column back.
    if (isLandscape && showLandscapeFilters) {
        // Unlike the inline dropdown, clearing consoles here leaves the overlay open. Clearing all
        // filters still empties the local search text to keep the field and the view model in
        // step.
        LandscapeFilterOverlay(
            viewModel = viewModel,
            selectedConsoles = selectedConsoles,
            activeTags = activeTags,
            onToggleConsole = { consoleId -> viewModel.toggleConsoleFilter(consoleId) },
            onToggleTag = { tag -> viewModel.toggleTag(tag) },
            onClearAllConsoles = { viewModel.clearConsoleFilters() },
            onClearAllFilters = {
                viewModel.clearAllFilters()
                search = ""
            },
            onDismiss = { showLandscapeFilters = false },
            modifier = Modifier.fillMaxSize()
        )
    }
}
