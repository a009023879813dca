/*
 * Models HTTP/1.x requests and responses as plain values, turns a request into the bytes to send,
 * and parses single status and header lines that come back. A request goes from RequestMessage
 * through toRequest, which joins the CRLF-terminated header text with an in-memory body. On the
 * response side, statusLine and header each take one line's bytes and return null when the line
 * does not fit. The collected headers then choose a BodyReceiving plan from Content-Length or
 * chunked Transfer-Encoding.
 */
package iit.trustssl.connect.http

import java.io.File

object HTTP{
        const val CRLF = "\r\n"
        const val SP = " "

        data class Header(
            val field: String,
            val value: String
        ){
            override fun toString(): String = "$field: $value"
        }

        data class RequestLine(
            val method: String,
            val uri: String,
            val version: String
        ){
            /**
             * Parts are joined by single spaces, for example GET /index.html HTTP/1.1.
             */
            override fun toString(): String = "$method$SP$uri$SP$version"
        }

        sealed interface RequestBody {
            @JvmInline
            value class Buffer(val bytes: ByteArray) : RequestBody

            data class SourceFile(val file: File, val range: IntRange) : RequestBody
        }

        data class RequestHeader(
            val line: RequestLine,
            val headers: List<Header>
        ) {
            // Wire form: request line, one line per header, then an empty line
            override fun toString(): String = buildString {
                append(line.toString())
                append(CRLF)
                headers.forEach {
                    append(it.toString())
                    append(CRLF)
                }
                // The empty line ends the header block, so body bytes can follow directly.
                append(CRLF)
            }
        }

        data class RequestMessage(
            val header: RequestHeader,
            val body: RequestBody? = null
        )

        data class ResponseHeader(
            val line: StatusLine,
            val headers: List<Header>
        )

        data class ResponseMessage(
            val header: ResponseHeader,
            val body: ResponseBody? = null
        )

        sealed interface ResponseBody {
            @JvmInline
            value class Buffer(val bytes: ByteArray) : ResponseBody

            @JvmInline
            value class TargetFile(val file: File) : ResponseBody
        }

    /**
     * A null size means the length is not known up front, which is the case getDataBodyReceive and
     * getFileBodyReceive produce for chunked transfer.
     */
    sealed interface BodyReceiving {
        @JvmInline
        value class ToBuffer(
            val size: Int? = null
        ) : BodyReceiving

        data class ToFile(
            val file: File,
            val append: Boolean = false,
            val size: Int? = null
        ) : BodyReceiving
    }


        data class StatusLine(val version: String, val code: Int, val reason: String)
}

fun HTTP.RequestMessage.toRequest(): ByteArray {
    val request = this.header.toString().toByteArray()

    // Only a Buffer body is appended; a SourceFile body or no body yields just the header bytes.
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

    // For "HTTP/1.1 200 OK" this gives version HTTP/1.1, code 200 and reason OK; a non-numeric
    // second token returns null.
    val code = items[1].toIntOrNull() ?: return null

    return HTTP.StatusLine(
        version = items[0],
        code = code,
        reason = items.getOrElse(2) { "" }
    )
}

fun HTTP.header(data: ByteArray): HTTP.Header? {
    val str = String(data)

    // Only the first colon splits, so "Host: a:8080" gives field Host and value a:8080; a blank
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
 * Content-Length wins over chunked: "Content-Length: 12" gives ToBuffer(12), chunked alone gives
 * an unsized ToBuffer, and neither gives null; a non-numeric length falls through to the chunked
 * check.
 */
fun List<HTTP.Header>.getDataBodyReceive(): HTTP.BodyReceiving? =
    this.headerContentLength?.let { contentLength ->
        HTTP.BodyReceiving.ToBuffer(contentLength)
    } ?: if (this.headerTransferEncodingIsChunked) {
        HTTP.BodyReceiving.ToBuffer()
    } else {
        null
    }

/**
 * Follows the same choice order as getDataBodyReceive, but the plan writes to file and carries the
 * append flag through.
 */
fun List<HTTP.Header>.getFileBodyReceive(file: File, append: Boolean): HTTP.BodyReceiving? =
    this.headerContentLength?.let { contentLength ->
        HTTP.BodyReceiving.ToFile(file, append = append, size = contentLength)
    } ?: if (this.headerTransferEncodingIsChunked) {
        HTTP.BodyReceiving.ToFile(file, append = append)
    } else {
        null
    }
