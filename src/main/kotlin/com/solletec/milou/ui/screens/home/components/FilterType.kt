package com.solletec.milou.ui.screens.home.components

/**
 * Type of filter pill
 */
internal enum class FilterType {
    CONSOLE,
    TAG,
    MODE_INDICATOR
}
