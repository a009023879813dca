/*
 * Handles WebView download requests by holding the URL while two permission requests run in turn,
 * then routing it by scheme. onDownloadStart stores the URL and asks for notification permission
 * through the callback. The host must pass each answer back into handlePermissionResult: a granted
 * notification answer leads to a storage request, and the storage answer ends the flow. Blob URLs
 * become a string loaded into the WebView, data URLs go straight to BlobFileDownload, and other
 * URLs go to downloadStarter, while a denial at the notification step, or at the storage step
 * below Android 10, clears the pending URL.
 */
package ru.ixberix.migrant.feature.webview.download

import android.os.Build
import android.webkit.DownloadListener
import android.webkit.WebView
import kotlin.text.startsWith
import kotlin.text.substringAfter
import ru.ixberix.migrant.core.common.download.BlobFileDownload

class WebViewDownloadManager(
    private val webView: WebView,
    private val blobDownload: BlobFileDownload,
    private val requestPermissions: (PermissionType, String?) -> Unit,
    private val downloadStarter: (String) -> Unit,
    private val isDownloadStarted: () -> Unit,
) : DownloadListener {

    /**
     * Only one download is tracked, so a new onDownloadStart overwrites a URL still waiting for
     * permissions.
     */
    private var pendingDownloadUrl: String? = null

    enum class PermissionType {
        NOTIFICATION, STORAGE
    }

    override fun onDownloadStart(
        url: String?,
        userAgent: String?,
        contentDisposition: String?,
        mimetype: String?,
        contentLength: Long,
    ) {
        // A null URL is ignored and starts no permission request.
        url?.let {
            pendingDownloadUrl = it
            requestPermissions(PermissionType.NOTIFICATION, it)
        }
    }

    fun handlePermissionResult(type: PermissionType, granted: Boolean) {
        when (type) {
            PermissionType.NOTIFICATION -> {
                if (granted) {
                    pendingDownloadUrl?.let { url ->
                        requestPermissions(PermissionType.STORAGE, url)
                    }
                } else {
                    pendingDownloadUrl = null
                }
            }

            PermissionType.STORAGE -> {
                // On API 29 (Q) and later the storage answer is ignored, so even a denial lets the
                // download proceed; below that it must be granted.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || granted) {
                    pendingDownloadUrl?.let { url ->
                        isDownloadStarted()
                        when {
                            url.startsWith("blob:") -> handleBlobDownload(url)
                            url.startsWith("data:") -> handleBase64Data(url)
                            else -> downloadStarter(url)
                        }
                        // Cleared after dispatch so a repeated or late storage result finds no URL
                        // and does not start the same download twice.
                        pendingDownloadUrl = null
                    }
                } else {
                    pendingDownloadUrl = null
                }
            }
        }
    }

    private fun handleBlobDownload(url: String) {
        // Built with the octet-stream type rather than the mimetype given to onDownloadStart, then
        // passed to webView.loadUrl so the page handles the blob.
        val javascript = BlobFileDownload.getBase64StringFromBlobUrl(
            url = url,
            urlType = URL_TYPE,
            fileMimeType = OCTET_STREAM_MIME_TYPE,
        )
        webView.loadUrl(javascript)
    }

    private fun handleBase64Data(url: String) {
        // processBase64Data takes the whole data URL (as the blob script passes it) and drops its header.
        blobDownload.processBase64Data(
            base64Data = url,
            dataMimeType = null,
        )
    }

    companion object {
        const val URL_TYPE = "blob"
        const val OCTET_STREAM_MIME_TYPE = "application/octet-stream"
    }
}
