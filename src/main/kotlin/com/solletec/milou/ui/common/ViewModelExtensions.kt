package com.solletec.milou.ui.common

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.solletec.milou.R
import com.solletec.milou.util.ErrorHandler
import com.solletec.milou.util.ToastUtil
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

/**
 * Ejecuta [block] en `viewModelScope` con manejo de errores y muestra un [ToastUtil]
 * automáticamente si ocurre una excepción.
 *
 * @param context Contexto de Android. Usar `@ApplicationContext` desde Hilt para evitar leaks.
 * @param tag Etiqueta de log para identificar el ViewModel en Logcat.
 * @param onError Callback opcional con el mensaje de error. Por defecto: [ToastUtil.showError].
 * @param block Bloque suspend a ejecutar dentro del coroutine launch.
 */
inline fun <T : ViewModel> T.executeWithToast(
    context: Context,
    tag: String,
    crossinline onError: (String) -> Unit = { ToastUtil.showError(context, it) },
    crossinline block: suspend () -> Unit
) {
    // Errors and anything thrown by onError escape the catch below and reach this handler instead.
    viewModelScope.launch(ErrorHandler.createExceptionHandler(tag)) {
        try {
            block()
        } catch (e: CancellationException) {
            // A cleared ViewModel cancels the block: that is no failure to report.
            throw e
        } catch (e: Exception) {
            // A null exception message falls back to the unknown-error string, so the user always
            // gets text.
            val message = context.getString(
                R.string.error_operation_failed,
                e.message ?: context.getString(R.string.error_unknown)
            )
            ErrorHandler.logError(tag, message, e)
            // Runs after logging, on the main thread that viewModelScope uses.
            onError(message)
        }
    }
}
