/*
 * Saves blob URLs from a WebView page as files. getBase64StringFromBlobUrl returns a javascript:
 * URL that, once loaded, fetches the blob by XHR, turns it into a data URL with FileReader and
 * calls processBase64Data or errorLoad on the bridge object. processBase64Data decodes, names and
 * writes the file through FileWriter, and both callbacks report to onDownloadListener. The MIME
 * type lives in the companion, shared by all instances, so getBase64StringFromBlobUrl must run
 * before the callback it feeds.
 */
package ru.ixberix.migrant.core.common.download

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Base64
import android.webkit.JavascriptInterface
import java.text.DateFormat
import java.util.Date
import ru.ixberix.migrant.ui_components.common.data.BlobFileType
import ru.ixberix.migrant.ui_components.common.view.JsInterface

class BlobFileDownload(
    private val context: Context,
    private val onDownloadListener: ((FileWriteState) -> Unit)? = null
) : JsInterface {
    /**
     * Must match the Android. prefix the script uses to call back.
     */
    override val jsName = "Android"

    private val handler = Handler(Looper.getMainLooper())

    @JavascriptInterface
    fun processBase64Data(base64Data: String, dataMimeType: String? = null) {
        // Keeps only the text after the first comma, the base64 payload of the data URL that
        // readAsDataURL produces.
        val asBytes = Base64.decode(base64Data.substringAfter(",", ""), Base64.DEFAULT)
        getFileType(dataMimeType)
        val fileName = formatFileName(dataMimeType)
        val fileWriteState = asBytes.inputStream().use {
            FileWriter.writeFile(it, context, fileName)
        }
        // Every write result reaches the listener, failures included.
        onDownloadListener?.invoke(fileWriteState)
    }

    @JavascriptInterface
    fun errorLoad() {
        onDownloadListener?.invoke(FileWriteState.FailureJs)
    }

    companion object {
        private const val JS_SCRIPT_DOWNLOAD_BLOB_FILE_F =
            "javascript: " +
                    "try {" +
                    "   var xhr = new XMLHttpRequest();" +
                    "  xhr.open('GET', '%1\$s', true);" +
                    "  xhr.setRequestHeader('Content-type','%2\$s');" +
                    "  xhr.responseType = '%3\$s';" +
                    " " +
                    " xhr.onreadystatechange = " +
                    " function() {" +
                    "      if (this.readyState == 4){ " +
                    "          if(this.status != 200){" +
                    "                Android.errorLoad();" +
                    "           }" +
                    "      }" +
                    "  };" +
                    " " +
                    " xhr.onload = function(e) {" +
                    "      if (this.status == 200) {" +
                    "          var data = this.response;" +
                    "          var reader = new FileReader();" +
                    "          reader.readAsDataURL(data);" +
                    "          reader.onloadend = function() {" +
                    "              base64data = reader.result;" +
                    "              Android.processBase64Data(base64data, null);" +
                    "          }" +
                    "      } else { " +
                    "         Android.errorLoad();" +
                    "      } " +
                    " };" +
                    " " +
                    " xhr.send();" +
                    "} catch (err) {" +
                    "  Android.errorLoad();" +
                    "}"

        /**
         * Written by getBase64StringFromBlobUrl and read by getFileType when the page supplies no
         * type.
         */
        private var mimeType: String? = null

        fun getFileType(dataMimeType: String?): String {
            return BlobFileType.getFileTypeByMime(dataMimeType ?: mimeType)
        }

        /**
         * The name is download, then the current date-time in the device locale, a dot, and the
         * type from getFileTypeByMime.
         */
        fun formatFileName(dataMimeType: String?): String = ("download" +
                DateFormat.getDateTimeInstance().format(Date()) +
                (FileExtensionsConstant.DOT_SYMBOL + getFileType(dataMimeType)))

        fun getBase64StringFromBlobUrl(
            url: String,
            urlType: String,
            fileMimeType: String
        ): String {
            mimeType = fileMimeType
            // Only URLs starting with urlType get the fetch script; any other URL gets a script
            // that merely logs. With urlType blob:, the url blob:abc matches.
            return if (url.startsWith(urlType)) {
                JS_SCRIPT_DOWNLOAD_BLOB_FILE_F.format(
                    url,
                    mimeType,
                    urlType
                )
            } else "javascript: console.log('It is not a Blob URL');"
        }
    }
}
