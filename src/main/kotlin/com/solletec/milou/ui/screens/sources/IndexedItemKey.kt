package com.solletec.milou.ui.screens.sources

/** Maps an item index to the key of the item at that position. */
internal class IndexedItemKey(
    private val key: (Any?) -> Any?,
    private val items: List<*>,
) : (Int) -> Any? {
    /**
     * Index must be valid for items; key receives the element, never its index.
     */
    override fun invoke(index: Int): Any? = key(items[index])
}
