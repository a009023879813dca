/*
 * Maps a download state onto the process shown by FileProcessView.
 */
package idpoint.impl_window.common.fragment.file_viewer

import iit.trustlib.kotlin.FileLoadState

// Known total size gives a progress fraction, otherwise an indeterminate loading state.
internal val FileLoadState.fileProcess: FileProcessView.Process?
    get() =
        when (this) {
            FileLoadState.Wait -> FileProcessView.Process.Wait
            is FileLoadState.Load -> run {
                progress.totalSize?.let { total ->
                    progress.loadedSize.toDouble() / total
                } ?: -1.0
            }.takeIf { it >= 0 }?.let {
                FileProcessView.Process.Progress(it.toFloat())
            } ?: FileProcessView.Process.Loading
        }
