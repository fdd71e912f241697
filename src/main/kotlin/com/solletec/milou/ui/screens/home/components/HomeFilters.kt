/*
 * Builds the home screen's filter controls: a console checklist with a search box, a tag chip
 * panel with a mode toggle, a row of removable pills for the active filters, and a landscape
 * overlay that holds all three. Consoles, tags, active tags and the tag mode are collected from
 * HomeViewModel's state flows inside these composables. The console selection is different: the
 * caller passes it in, together with toggle and clear callbacks. The overlay hands the same
 * callbacks to every part, so removing a pill runs the same toggle a checkbox or chip would. The
 * opt-in covers FlowRow, which lays out the chips and pills.
 */
@file:OptIn(ExperimentalLayoutApi::class)

package com.solletec.milou.ui.screens.home.components

import androidx.compose.foundation.layout.Arrangement.spacedBy
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AssistChip
import androidx.compose.material3.AssistChipDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment.Companion.CenterVertically
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import com.solletec.milou.R
import com.solletec.milou.ui.components.ClearFiltersButton
import com.solletec.milou.ui.screens.home.FilterMode
import com.solletec.milou.ui.screens.home.HomeViewModel
import com.solletec.milou.ui.theme.LightningBlue
import com.solletec.milou.ui.theme.PurpleAccent
import com.solletec.milou.util.ConsoleFormatter

/**
 * One checkbox row. The whole row is toggleable with the checkbox role, and the Checkbox gets a
 * null handler, so it only mirrors isSelected and a tap runs onClick once. The name takes the
 * spare width and the file count sits at the end.
 */
@Composable
fun CompactConsoleItem(displayName: String, isSelected: Boolean, fileCount: Int, onClick: () -> Unit) = Row(
    Modifier.fillMaxWidth().toggleable(isSelected, role = Role.Checkbox) { onClick() },
    verticalAlignment = CenterVertically
) {
    Checkbox(isSelected, null)
    Text(displayName, Modifier.weight(1f))
    Text("$fileCount", style = MaterialTheme.typography.labelSmall)
}

/**
 * Checklist of consoles narrowed by a search box, with an All row first. The caller owns the
 * selection and is called back to toggle or clear it.
 */
@Composable
fun ConsoleFilterDropdown(
    viewModel: HomeViewModel,
    selectedConsoles: Set<String>,
    onToggleConsole: (String) -> Unit,
    onClearAllConsoles: () -> Unit,
    modifier: Modifier = Modifier
) {
    val consoles by viewModel.consoles.collectAsState()
    // The query is local UI state. It starts empty, which matches every console.
    var query by remember { mutableStateOf("") }
    // Matching uses the display name, not the id, trims the query and ignores case, so ' ab '
    // keeps a console shown as 'Cab'. An empty or blank query keeps every console.
    val shown = consoles.filter { ConsoleFormatter.getConsoleDisplayName(it.id).contains(query.trim(), true) }
    val content = ConsoleItemContent(shown, selectedConsoles, onToggleConsole)
    Column(modifier) {
        Row(verticalAlignment = CenterVertically) {
            Text(stringResource(R.string.filter_by_console), Modifier.weight(1f), style = MaterialTheme.typography.titleSmall)
            TextButton(onClearAllConsoles) { Text(stringResource(R.string.clear)) }
        }
        OutlinedTextField(
            query, { query = it }, Modifier.fillMaxWidth(),
            label = { Text(stringResource(R.string.search_consoles)) }, singleLine = true
        )
        // All is checked exactly when nothing is selected, and picking it clears the selection.
        // Its count sums fileCount over every console, not only the ones the search leaves, so it
        // does not change while typing.
        CompactConsoleItem(stringResource(R.string.all_consoles), selectedConsoles.isEmpty(), consoles.sumOf { it.fileCount }, onClearAllConsoles)
        // The list is capped at 200 dp so the header and search field stay in view. It has one row
        // per console left by the search, indexed into that filtered list.
        LazyColumn(Modifier.heightIn(max = 200.dp)) {
            items(shown.size, contentType = ItemContentTypeLookup(DefaultItemKey, shown)) { content(this, it) }
        }
    }
}

/**
 * Tag chips plus the mode toggle, drawn only while expanded. When collapsed it returns before
 * collecting any flow. onToggleTag defaults to the view model's toggleTag and the caller may
 * replace it.
 */
@Composable
fun TagFilterDropdown(
    viewModel: HomeViewModel,
    expanded: Boolean,
    modifier: Modifier = Modifier,
    onToggleTag: (String) -> Unit = viewModel::toggleTag
) {
    if (!expanded) return
    val tags by viewModel.tags.collectAsState()
    val activeTags by viewModel.activeTags.collectAsState()
    val mode by viewModel.tagFilterMode.collectAsState()
    Column(modifier) {
        Row(verticalAlignment = CenterVertically, horizontalArrangement = spacedBy(8.dp)) {
            Text(stringResource(R.string.filter_by_tags), style = MaterialTheme.typography.titleSmall)
            FilterModeToggle(mode, viewModel::toggleTagFilterMode)
        }
        // Chips wrap across lines, and the block scrolls once it passes 160 dp.
        FlowRow(Modifier.heightIn(max = 160.dp).verticalScroll(rememberScrollState()), horizontalArrangement = spacedBy(4.dp)) {
            // A chip is selected when its tag is in activeTags; chips follow the order of the tags
            // flow.
            tags.forEach { FilterChip(it in activeTags, { onToggleTag(it) }, { Text(it) }) }
        }
    }
}

@Composable
fun SelectedFiltersPills(
    selectedConsoles: Set<String>,
    activeTags: Set<String>,
    tagFilterMode: FilterMode,
    getConsoleName: (String) -> String,
    onRemoveConsole: (String) -> Unit,
    onRemoveTag: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    // The mode indicator stands before the tags once two or more combine.
    val pills = selectedConsoles.map { FilterPillData(it, getConsoleName(it), FilterType.CONSOLE) { onRemoveConsole(it) } } +
        listOfNotNull(if (activeTags.size > 1) FilterPillData("mode", "", FilterType.MODE_INDICATOR) {} else null) +
        activeTags.map { FilterPillData(it, it, FilterType.TAG) { onRemoveTag(it) } }
    // The mode pill is drawn as a FilterModeToggle, centred on its line; every other pill is an
    // AssistChip whose click removes that filter. Example: consoles {a} and tags {x, y} give the
    // pills a, mode, x, y, while a single tag gives no mode pill.
    FlowRow(modifier, horizontalArrangement = spacedBy(4.dp)) {
        pills.forEach { pill ->
            if (pill.type == FilterType.MODE_INDICATOR) {
                FilterModeToggle(tagFilterMode, pill.onRemove, modifier = Modifier.align(CenterVertically))
            } else {
                // Consoles get a purple container and tags a blue one, both at 30% alpha, so the
                // two kinds can be told apart.
                AssistChip(
                    onClick = pill.onRemove,
                    label = { Text(pill.label) },
                    trailingIcon = { Icon(painterResource(R.drawable.ic_clear_filter), "Remove ${pill.label}", Modifier.size(16.dp)) },
                    colors = AssistChipDefaults.assistChipColors(
                        (if (pill.type == FilterType.CONSOLE) PurpleAccent else LightningBlue).copy(alpha = 0.3f)
                    )
                )
            }
        }
    }
}

/**
 * Landscape panel. The pills, a clear button and a hide button sit on top, with the console
 * checklist and the tag panel side by side at equal widths below. The tag panel is always passed
 * expanded = true here.
 */
@Composable
fun LandscapeFilterOverlay(
    viewModel: HomeViewModel,
    selectedConsoles: Set<String>,
    activeTags: Set<String>,
    onToggleConsole: (String) -> Unit,
    onToggleTag: (String) -> Unit,
    onClearAllConsoles: () -> Unit,
    onClearAllFilters: () -> Unit,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier
) = Surface(modifier) {
    val mode by viewModel.tagFilterMode.collectAsState()
    Column(Modifier.padding(horizontal = 16.dp)) {
        Row(verticalAlignment = CenterVertically) {
            SelectedFiltersPills(
                selectedConsoles, activeTags, mode, viewModel::getConsoleName, onToggleConsole, onToggleTag, Modifier.weight(1f)
            )
            // This button runs onClearAllFilters, which is a separate callback from the
            // checklist's onClearAllConsoles.
            ClearFiltersButton(onClick = onClearAllFilters)
            IconButton(onDismiss) { Icon(painterResource(R.drawable.ic_arrow_up), "Hide filters") }
        }
        Row(horizontalArrangement = spacedBy(16.dp)) {
            ConsoleFilterDropdown(viewModel, selectedConsoles, onToggleConsole, onClearAllConsoles, Modifier.weight(1f))
            TagFilterDropdown(viewModel, true, Modifier.weight(1f), onToggleTag)
        }
    }
}
