package iit.trustx.esia_auth

import android.webkit.WebResourceResponse
import iit.trustlib.helper.httpHeaderContentType
import iit.trustlib.helper.toHTTPStatusReasonPhrase
import iit.trustlib.web.HTTPOutput
import java.io.ByteArrayInputStream

/**
 * A WebView response that hands [output] (status, headers and body) to the page as if the WebView
 * had loaded it itself. The MIME type and charset come from Content-Type.
 */
internal fun WebResourceResponse(output: HTTPOutput): WebResourceResponse {
    val contentType = output.headers.httpHeaderContentType
    val data = ByteArrayInputStream(output.data ?: ByteArray(0))
    // WebView takes 3xx statuses (and codes outside 100..599) only through the plain constructor,
    // which reports 200; redirects are meant to be followed before a response is built.
    if (output.statusCode !in 100..599 || output.statusCode in 300..399) {
        return WebResourceResponse(contentType?.mime, contentType?.charset, data)
    }
    // WebView rejects an empty reason phrase, and unlisted codes give an empty one.
    val reasonPhrase = output.statusCode.toHTTPStatusReasonPhrase().ifEmpty { "Unknown" }
    // Repeated headers are folded into one comma-separated value.
    val headers = output.headers.mapValues { (_, values) -> values.joinToString(", ") }
    return WebResourceResponse(
        contentType?.mime,
        contentType?.charset,
        output.statusCode,
        reasonPhrase,
        headers,
        data
    )
}

/**
 * An empty page that ends a request whose answer is taken elsewhere (a redirect loaded as a new
 * navigation), so that WebView does not send the request again itself.
 */
internal fun emptyWebResourceResponse(): WebResourceResponse =
    WebResourceResponse("text/html", "utf-8", ByteArrayInputStream(ByteArray(0)))
