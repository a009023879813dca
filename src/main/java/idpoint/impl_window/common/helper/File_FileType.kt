/*
 * Classifies a file by the MIME type Android's MimeTypeMap reports for its extension, grouping
 * common image, PDF and text types into FileType values.
 */
package idpoint.impl_window.common.helper

import android.webkit.MimeTypeMap

import idpoint.impl_window.common.common.FileType

import java.io.File

val File.type: FileType
    get() {
        val mime = MimeTypeMap.getSingleton()
        // Branches are matched in order, so image/tiff hits TIFF first; a null or unlisted MIME
        // type falls to ANY.
        return when (mime.getMimeTypeFromExtension(extension)) {
            "image/tiff" -> FileType.TIFF
            "image/gif",
            "image/jpeg",
            "image/pjpeg",
            "image/png",
            "image/svg+xml",
            "image/tiff" -> FileType.IMAGE
            "application/pdf" -> FileType.PDF
            "text/cmd",
            "text/css",
            "text/csv",
            "text/html",
            "text/plain",
            "text/php",
            "text/xml",
            "text/markdown",
            "text/cache-manifest" -> FileType.TEXT
            else -> FileType.ANY
        }
    }
