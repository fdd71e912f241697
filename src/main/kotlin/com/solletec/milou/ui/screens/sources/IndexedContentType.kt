package com.solletec.milou.ui.screens.sources

/** Maps an item index to the content type of the item at that position. */
internal class IndexedContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<*>,
) : (Int) -> Any? {
    /**
     * Out-of-range index throws from List.get; contentType receives the element, not its position.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
