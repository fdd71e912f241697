/*
 * Shares one library rebuild's progress, and a channel for asking for a rebuild, between screens
 * as app-wide singletons.
 */
package com.solletec.milou.data.state

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import javax.inject.Inject
import javax.inject.Singleton

/** A library rebuild: whether it runs, consoles done of total, and the last one's result. */
data class RescanState(
    val running: Boolean = false,
    val done: Int = 0,
    val total: Int = 0,
    val fileCount: Int? = null,
    val errors: List<String> = emptyList()
)

@Singleton
class RescanStateHolder @Inject constructor() {
    /**
     * Public and mutable: whoever runs the rebuild writes it, and screens read it.
     */
    val state = MutableStateFlow(RescanState())
    /**
     * Without replay, a request made with no collector is dropped. While one request waits in the
     * buffer, tryEmit fails, so extra requests fold into it.
     */
    private val _requests = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    /** Rebuild requests; the sources view model runs them. */
    val requests: SharedFlow<Unit> = _requests

    fun requestRescan() {
        _requests.tryEmit(Unit)
    }
}
