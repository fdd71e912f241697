/*
 * Sits as a thin layer between the download screen and DownloadRepository. It exposes the
 * repository's list unchanged and runs each action as its own coroutine.
 */
package com.solletec.milou.ui.screens.download

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.solletec.milou.data.model.DownloadItemModel
import com.solletec.milou.data.repository.DownloadRepository
import com.solletec.milou.util.ErrorHandler
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import javax.inject.Inject

@HiltViewModel
class DownloadViewModel @Inject constructor(private val repository: DownloadRepository) : ViewModel() {
    /**
     * The same StateFlow the repository exposes, so the screen sees every tracker change.
     */
    val downloads: StateFlow<List<DownloadItemModel>> = repository.downloads

    fun cancel(fileName: String) = execute { repository.cancelDownload(fileName) }

    fun retry(fileName: String) = execute { repository.retryDownload(fileName) }

    fun delete(fileName: String, deleteFile: Boolean) = execute { repository.deleteDownload(fileName, deleteFile) }

    /**
     * Launched in viewModelScope, so a pending action stops when this ViewModel is cleared.
     * Uncaught failures go to the handler ErrorHandler builds for TAG.
     */
    private fun execute(block: suspend () -> Unit) {
        viewModelScope.launch(ErrorHandler.createExceptionHandler(TAG)) { block() }
    }

    private companion object {
        const val TAG = "DownloadViewModel"
    }
}
