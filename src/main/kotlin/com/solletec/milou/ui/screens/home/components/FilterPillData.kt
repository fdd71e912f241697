package com.solletec.milou.ui.screens.home.components

/**
 * Data class for filter pills
 */
internal data class FilterPillData(
    val id: String,
    val label: String,
    val type: FilterType,
    val onRemove: () -> Unit
)
