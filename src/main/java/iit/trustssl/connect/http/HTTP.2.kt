package iit.trustssl.connect.http

import java.io.File

/**
 * Only a Buffer body is appended after the header bytes; any other body kind yields the header
 * bytes alone.
 */
fun HTTP.RequestMessage.toRequest(): ByteArray {
    val request = this.header.toString().toByteArray()

    return if (this.body is HTTP.RequestBody.Buffer) {
        request + this.body.bytes
    } else {
        request
    }
}

const val HttpHeaderContentLength = "Content-Length"

const val HttpHeaderTransferEncoding = "Transfer-Encoding"

/**
 * Splits on single spaces and needs at least a version and a numeric code. Only the third token
 * becomes the reason, "" when absent.
 */
fun HTTP.statusLine(data: ByteArray): HTTP.StatusLine? {
    val items = String(data).split(" ")

    if (items.size < 2) {
        return null
    }

    val code = items[1].toIntOrNull() ?: return null

    return HTTP.StatusLine(
        version = items[0],
        code = code,
        reason = items.getOrElse(2) { "" }
    )
}

fun HTTP.header(data: ByteArray): HTTP.Header? {
    val str = String(data)

    // Splits at the first colon, so "Host: a:443" gives field "Host" and value "a:443". An empty
    // field or value returns null.
    val colon = str.indexOf(':').takeIf { it >= 0 } ?: return null

    val field = str.substring(0, colon).trim().takeIf { it.isNotEmpty() } ?: return null
    val value = str.substring(colon + 1, str.length).trim().takeIf { it.isNotEmpty() } ?: return null

    return HTTP.Header(
        field = field,
        value = value
    )
}

/**
 * Field names match case-insensitively and the first matching header wins.
 */
fun List<HTTP.Header>.headerValue(headerField: String): String? =
    this.firstOrNull { it.field.equals(headerField, ignoreCase = true) }?.value

val List<HTTP.Header>.headerContentLength: Int?
    get() = this.headerValue(HttpHeaderContentLength)?.toIntOrNull()

val List<HTTP.Header>.headerTransferEncodingIsChunked: Boolean
    get() = this.headerValue(HttpHeaderTransferEncoding) == "chunked"

fun HTTP.headerContentLength(contentLength: Int) =
    HTTP.Header(field = HttpHeaderContentLength, value = contentLength.toString())

/**
 * A parseable Content-Length wins over chunked encoding. Null when neither applies.
 */
fun List<HTTP.Header>.getDataBodyReceive(): HTTP.BodyReceiving? =
    this.headerContentLength?.let { contentLength ->
        HTTP.BodyReceiving.ToBuffer(contentLength)
    } ?: if (this.headerTransferEncodingIsChunked) {
        HTTP.BodyReceiving.ToBuffer()
    } else {
        null
    }

fun List<HTTP.Header>.getFileBodyReceive(file: File, append: Boolean): HTTP.BodyReceiving? =
    this.headerContentLength?.let { contentLength ->
        HTTP.BodyReceiving.ToFile(file, append = append, size = contentLength)
    } ?: if (this.headerTransferEncodingIsChunked) {
        HTTP.BodyReceiving.ToFile(file, append = append)
    } else {
        null
    }
