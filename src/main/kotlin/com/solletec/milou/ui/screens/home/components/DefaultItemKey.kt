package com.solletec.milou.ui.screens.home.components

/**
 * Default lambda that returns null for any item
 */
internal object DefaultItemKey : (Any?) -> Any? {
    /**
     * Returns null for every item, so no item gets its own key.
     */
    override fun invoke(value: Any?): Any? = null
}
