package com.solletec.milou.ui.screens.home.components

/**
 * Helper to get item key by index
 */
internal class ItemKeyLookup(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    /**
     * index must be within items, or the list access throws IndexOutOfBoundsException.
     */
    override fun invoke(index: Int): Any? = key(items[index])
}
