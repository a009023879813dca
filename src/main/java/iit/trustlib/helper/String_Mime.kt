/*
 * Holds MIME type strings for images, PDF, text, TIFF and XML. The array getters build a new array
 * on every access.
 */
package iit.trustlib.helper

/**
 * "image/tiff" appears both here and as tiffMimeType.
 */
inline val String.Companion.imageMimeTypes get() = arrayOf("image/gif", "image/jpeg", "image/pjpeg", "image/png", "image/svg+xml", "image/tiff")

inline val String.Companion.pdfMimeType get() = "application/pdf"

inline val String.Companion.textMimeTypes get() = arrayOf("text/cmd", "text/css", "text/csv", "text/html", "text/plain", "text/php", "text/xml",
    "text/markdown", "text/cache-manifest")

inline val String.Companion.tiffMimeType get() = "image/tiff"

inline val String.Companion.xmlMimeType get() = "text/xml"
