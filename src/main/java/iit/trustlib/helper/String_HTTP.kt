/*
 * Maps HTTP status codes to reason phrases and builds a suggested file name for a downloaded
 * attachment. The name comes from the quoted filename in a Content-Disposition value if one is
 * present and non-empty. Otherwise it is the last element of the URL's parsed path, or "filename"
 * if that is missing or empty. An extension from Android's MimeTypeMap is appended only when the
 * chosen name has none and a MIME type is given.
 */
package iit.trustlib.helper

import android.webkit.MimeTypeMap
import java.util.Locale

// MARK: - HTTP statuses

fun Int.toHTTPStatusReasonPhrase(): String {
    // Any code not listed, such as 306 or 506, yields an empty string rather than null.
    return when (this) {
        200 -> "OK"
        201 -> "Created"
        202 -> "Accepted"
        203 -> "Non Authoritative Information"
        204 -> "No Content"
        205 -> "Reset Content"
        206 -> "Partial Content"
        207 -> "Partial Update OK"
        300 -> "Mutliple Choices"
        301 -> "Moved Permanently"
        302 -> "Moved Temporarily"
        303 -> "See Other"
        304 -> "Not Modified"
        305 -> "Use Proxy"
        307 -> "Temporary Redirect"
        400 -> "Bad Request"
        401 -> "Unauthorized"
        402 -> "Payment Required"
        403 -> "Forbidden"
        404 -> "Not Found"
        405 -> "Method Not Allowed"
        406 -> "Not Acceptable"
        407 -> "Proxy Authentication Required"
        408 -> "Request Timeout"
        409 -> "Conflict"
        410 -> "Gone"
        411 -> "Length Required"
        412 -> "Precondition Failed"
        413 -> "Request Entity Too Large"
        414 -> "Request-URI Too Long"
        415 -> "Unsupported Media Type"
        416 -> "Requested Range Not Satisfiable"
        417 -> "Expectation Failed"
        418 -> "Reauthentication Required"
        419 -> "Proxy Reauthentication Required"
        422 -> "Unprocessable Entity"
        423 -> "Locked"
        424 -> "Failed Dependency"
        500 -> "Server Error"
        501 -> "Not Implemented"
        502 -> "Bad Gateway"
        503 -> "Service Unavailable"
        504 -> "Gateway Timeout"
        505 -> "HTTP Version Not Supported"
        507 -> "Insufficient Storage"
        else -> ""
    }
}

// MARK: - String

fun String.Companion.httpSuggestedAttachedFileName(url: String, contentDisposition: String? = null, mimetype: String? = null): String {
    // The header takes priority only when its filename can be extracted; for example, attachment;
    // filename="report.pdf" gives report.pdf whatever the URL is.
    val fileName = contentDisposition?.getContentDispositionFileName() ?: url.getUrlFileName()
    var suggestedName = fileName
    val fileNameExtension = fileName.fileNameAndExtension.second
    // For example, the name "download" with mimetype "application/pdf" becomes "download.pdf" if
    // MimeTypeMap knows that type. An unknown type returns null and leaves the name unchanged.
    if (fileNameExtension.isEmpty() && mimetype != null) {
        val extensionFromMimeType = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimetype)
        if (extensionFromMimeType != null) {
            // Locale.ROOT keeps the lowercasing independent of the device locale.
            suggestedName += ".${extensionFromMimeType.lowercase(Locale.ROOT)}"
        }
    }
    return suggestedName
}

/**
 * Only the first quoted filename="..." form is recognised. An unquoted filename=x, a missing
 * closing quote or empty quotes all return null, which sends the caller to the URL fallback.
 */
private fun String.getContentDispositionFileName(): String? {
    val marker = "filename=\""
    val start = indexOf(marker)
    if (start < 0) return null
    val end = indexOf("\"", start + marker.length)
    if (end < 0) return null
    return substring(start + marker.length, end).takeIf { it.isNotEmpty()}
}

private fun String.getUrlFileName() = (
    toUrlComponents().path?.lastOrNull()?.takeIf { it.isNotEmpty() } ?: "filename"
)
