/*
 * Draws one console row of a lazy list from its index, showing the formatted console name, its
 * file count and whether it is selected. Each instance holds the list, the selected ids and the
 * toggle callback, so invoke can stand in for an item-content lambda that takes a scope and an
 * index.
 */
package com.solletec.milou.ui.screens.home.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.solletec.milou.data.local.dao.ConsoleWithFileCount
import com.solletec.milou.util.ConsoleFormatter

/**
 * Helper class to create console item content lambda for items
 */
internal class ConsoleItemContent(
    private val items: List<ConsoleWithFileCount>,
    private val selectedConsoles: Set<String>,
    private val onConsoleToggle: (String) -> Unit
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie within items; items[index] throws otherwise.
        val console = items[index]
        // Selection means the console id is in selectedConsoles. A click only reports the id, so
        // the highlight changes only when a new set is passed in.
        CompactConsoleItem(
            displayName = ConsoleFormatter.getConsoleDisplayName(console.id),
            isSelected = console.id in selectedConsoles,
            fileCount = console.fileCount,
            onClick = { onConsoleToggle(console.id) }
        )
    }
}
