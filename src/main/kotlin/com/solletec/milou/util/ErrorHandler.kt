/*
 * Sends errors to the Android error log under a tag; coroutine exception handlers built here log
 * the uncaught throwable with its message, or an empty message when it has none.
 */
package com.solletec.milou.util

import android.util.Log
import kotlinx.coroutines.CoroutineExceptionHandler

object ErrorHandler {
    /** Logs what escapes a coroutine under [tag] instead of crashing the app. */
    fun createExceptionHandler(tag: String): CoroutineExceptionHandler =
        CoroutineExceptionHandler { _, throwable -> logError(tag, throwable.message ?: "", throwable) }

    fun logError(tag: String, message: String, e: Throwable? = null) {
        Log.e(tag, message, e)
    }
}
