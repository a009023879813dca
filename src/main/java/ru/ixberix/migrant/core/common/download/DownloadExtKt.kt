/*
 * Lets a BaseViewModel request a download by emitting a DownloadEvent on its download event flow.
 */
package ru.ixberix.migrant.core.common.download

import android.net.Uri
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ru.ixberix.migrant.core.common.BaseViewModel

fun BaseViewModel.downloadFile(
    url: String,
    fileName: String,
    cookies: Map<String, String>,
    customFileHandling: ((Uri, String) -> Unit)? = null
) {
    // emit suspends, so it runs in viewModelScope; the launch is cancelled if the ViewModel is
    // cleared first.
    viewModelScope.launch {
        _downloadEvents.emit(
            BaseViewModel.DownloadEvent(
                url = url,
                fileName = fileName,
                cookies = cookies,
                customFileHandling = customFileHandling
            )
        )
    }
}
