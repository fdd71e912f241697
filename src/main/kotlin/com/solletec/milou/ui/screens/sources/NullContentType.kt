package com.solletec.milou.ui.screens.sources

/** Default contentType for LazyListScope.items: every item maps to null. */
internal object NullContentType : (Any?) -> Nothing? {
    /**
     * Ignores its argument, so every item reports the same null type.
     */
    override fun invoke(item: Any?): Nothing? = null
}
