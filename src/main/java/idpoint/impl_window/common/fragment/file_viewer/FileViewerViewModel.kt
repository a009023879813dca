/*
 * Keeps one remote file's download beyond the view's lifetime. Creating the model starts the
 * download, and an observer republishes every file state through remoteFileState. The view stores
 * viewerState and pageModel here. onCleared stops observing and closes the source of a ready
 * Document or Image presentation.
 */
package idpoint.impl_window.common.fragment.file_viewer

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import idpoint.impl_window.common.common.FilePresentation
import idpoint.impl_window.common.common.PageModel

import iit.trustlib.kotlin.RemoteFile

internal class FileViewerViewModel(val file: RemoteFile?) : ViewModel() {

    val remoteFileState: LiveData<RemoteFile.State?> = MutableLiveData()

    var viewerState: FileViewerView.FileState? = null

    private var remoteFileStateObserver: AutoCloseable? =
        file?.addStateObserver {
            // A new remote state drops the cached presentation, so the view must build it again.
            viewerState = null
            (remoteFileState as MutableLiveData<RemoteFile.State?>).value = it
        }

    var pageModel = PageModel()

    override fun onCleared() {
        super.onCleared()
        remoteFileStateObserver?.close()
        viewerState.let {
            (it as? FileViewerView.FileState.Ready)?.presentation?.close()
        }
    }

    /**
     * Runs after the observer is registered, so states emitted by download are not missed.
     */
    init {
        file?.download()
    }

    private fun FilePresentation.close() {
        when (this) {
            is FilePresentation.Document -> source
            is FilePresentation.Image -> source
            else -> null
        }?.let {
            (it as? AutoCloseable)?.close()
        }
    }

    class Factory(private val file: RemoteFile?) : ViewModelProvider.Factory {

        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            FileViewerViewModel(file) as T
    }
}
