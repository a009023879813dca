/*
 * Looks up a file's MIME type from its name extension through Android's MimeTypeMap, giving null
 * when the extension is unknown.
 */
package idpoint.datasource_request.helper

import android.webkit.MimeTypeMap
import java.io.File
import kotlin.io.extension

internal val File.mimeType: String?
    get() {
        val extension = extension
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
    }
