/*
 * Looks up a MIME type from the file's extension only, returning null when the extension is
 * unknown.
 */
package iit.trustx.helper

import android.webkit.MimeTypeMap

import java.io.File

val File.mimeType: String? get() {
    return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
}
