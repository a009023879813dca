/*
 * Parses an HTTP response that arrives in byte chunks. The status line and headers are split on
 * CRLF and build a header, and then the caller is asked how the body should be received. The body
 * is read either as a fixed number of bytes or as chunked transfer encoding, and goes into memory
 * or into a file. After NeedsReceiveBody, setReceiveBody must be called before any further append.
 * Header-phase bytes left over after the blank line are replayed as body data. Failed and
 * completed states return the same result to every later append, and close releases the body
 * stream.
 */
package iit.trustssl.connect.http

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream
import kotlin.math.min

internal class HTTPResponseProcessor: AutoCloseable {
    /**
     * Results of append and setReceiveBody; Complete ends processing, and the three failure
     * objects are repeated on later appends.
     */
    sealed interface ProcessingResult {
        @JvmInline
        value class NeedsReceiveBody(val responseHeader: HTTP.ResponseHeader): ProcessingResult
        object ResponseProgress: ProcessingResult
        /** Передаёт количество обработанных байт тела и ожидаемое полное количество байт (если известно). */
        data class BodyProgress(val currentSize: Int, val waitedSize: Int? = null): ProcessingResult
        @JvmInline
        value class Complete(val response: HTTP.ResponseMessage): ProcessingResult
        object BodyFileFailed: ProcessingResult
        object InvalidResponse: ProcessingResult
        object InvalidBody: ProcessingResult
    }

    /**
     * INVALID_BODY also marks a finished response, since complete moves into it.
     */
    private enum class State {
        STATUS_LINE,
        HEADERS,
        INVALID_RESPONSE,
        NEEDS_BODY_RECEIVE,
        BODY,
        INVALID_BODY,
        BODY_FILE_FAILED
    }

    /**
     * Holds header bytes not yet terminated by CRLF; after the blank line it keeps any body bytes
     * that arrived together with the header.
     */
    private val responseBuffer = arrayListOf<Byte>()
    private var state = State.STATUS_LINE
    private var statusLine: HTTP.StatusLine? = null
    private var headers = mutableListOf<HTTP.Header>()

    private var responseHeader: HTTP.ResponseHeader? = null

    /**
     * A non-null value selects fixed-length reading of exactly this many bytes; null selects
     * chunked parsing.
     */
    private var bodyWaitedSize: Int? = null
    private var bodyCurrentSize: Int = 0
    private var bodyFile: File? = null
    private var bodyStream: OutputStream? = null
    /**
     * Chunked-mode bytes that do not yet form a whole chunk.
     */
    private var bodyBuffer = arrayListOf<Byte>()

    /**
     * Errors while closing are ignored; setting the field to null makes later calls do nothing.
     */
    override fun close() {
        try {
            bodyStream?.close()
        } catch (e: Throwable) {}
        bodyStream = null
    }

    fun append(data: ByteArray?): ProcessingResult =
        when {
            state == State.INVALID_RESPONSE -> ProcessingResult.InvalidResponse
            state == State.INVALID_BODY -> ProcessingResult.InvalidBody
            state == State.BODY_FILE_FAILED -> ProcessingResult.BodyFileFailed
            // Data that arrives before the caller has chosen a body target ends processing as an
            // invalid body.
            state == State.NEEDS_BODY_RECEIVE -> {
                close()
                state = State.INVALID_BODY
                ProcessingResult.InvalidBody
            }

            state == State.BODY -> appendBody(data)
            else -> appendResponse(data)
        }

    fun setReceiveBody(bodyReceiving: HTTP.BodyReceiving?): ProcessingResult {
        if (state != State.NEEDS_BODY_RECEIVE) {
            state = State.INVALID_BODY
            return ProcessingResult.InvalidBody
        }

        // A null choice means no body, so complete returns a message whose body is null.
        if (bodyReceiving == null) return complete()

        bodyStream == null && bodyWaitedSize == null && bodyCurrentSize == 0 && bodyFile == null

        bodyStream = when (bodyReceiving) {
            is HTTP.BodyReceiving.ToBuffer -> {
                bodyWaitedSize = bodyReceiving.size
                ByteArrayOutputStream()
            }

            is HTTP.BodyReceiving.ToFile -> {
                bodyWaitedSize = bodyReceiving.size
                bodyFile = bodyReceiving.file
                try {
                    // If the file cannot be opened, the stream is closed and the state becomes
                    // BODY_FILE_FAILED.
                    FileOutputStream(bodyReceiving.file, bodyReceiving.append)
                } catch (e: Throwable) {
                    close()
                    state = State.BODY_FILE_FAILED
                    return ProcessingResult.BodyFileFailed
                }
            }
        }
        state = State.BODY

        // Replays leftover header bytes even when there are none, so a buffer target of size 0
        // completes at once (delta 0, and 0 < 0 is false).
        val result = appendBody(responseBuffer.toByteArray())
        responseBuffer.clear()
        return result
    }

    private fun appendResponse(data: ByteArray?): ProcessingResult {
        state == State.STATUS_LINE || state == State.HEADERS
        if (data == null) {
            close()
            state = State.INVALID_RESPONSE
            return ProcessingResult.InvalidResponse
        }

        responseBuffer.addAll(data)
        while (true) {
            // Each pass consumes one CRLF-terminated line; an incomplete line waits in the buffer
            // for more data.
            val CRLFIndex = responseBuffer.findCRLF() ?: return ProcessingResult.ResponseProgress
            val line = responseBuffer.subList(0, CRLFIndex.first).toByteArray()
            // Removes the line together with its CRLF.
            responseBuffer.subList(0, CRLFIndex.last + 1).clear()

            if (state == State.STATUS_LINE) {
                statusLine = HTTP.statusLine(line) ?: run {
                    close()
                    state = State.INVALID_RESPONSE
                    return ProcessingResult.InvalidResponse
                }
                headers.isEmpty()
                state = State.HEADERS
            } else if (state == State.HEADERS) {
                // A blank line ends the headers and returns, leaving the remaining bytes in
                // responseBuffer for setReceiveBody.
                if (line.isEmpty()) {
                    // Ожидаем приёма тела ответа
                    state = State.NEEDS_BODY_RECEIVE
                    val responseHeader = HTTP.ResponseHeader(statusLine!!, headers.toList())
                    this.responseHeader = responseHeader
                    return ProcessingResult.NeedsReceiveBody(responseHeader)
                }
                headers.add(HTTP.header(line) ?: run {
                    close()
                    state = State.INVALID_RESPONSE
                    return ProcessingResult.InvalidResponse
                })
            }
        }
    }

    private fun appendBody(data: ByteArray?): ProcessingResult {
        state == State.BODY
        // Null data during the body phase is treated as an invalid body.
        if (data == null) {
            close()
            state = State.INVALID_BODY
            return ProcessingResult.InvalidBody
        }

        // The sized overload returns a result on every path, so chunked parsing runs only when no
        // size was given.
        bodyWaitedSize?.let { waitedSize ->
            appendBody(data, waitedSize)?.let { return it }
        }
        return appendBodyBuffer(data)
    }

    /**
     * Parses chunks of the form hex size, CRLF, data, CRLF; for example "5\r\nhello\r\n" gives a
     * size line of 1 byte, chunkSize 5 and waitedBytesCount 1+2+5+2 = 10.
     */
    private fun appendBodyBuffer(data: ByteArray): ProcessingResult {
        bodyBuffer.addAll(data)
        while (true) {
            val CRLFIndex = bodyBuffer.findCRLF() ?: return ProcessingResult.BodyProgress(bodyCurrentSize)
            val sizeLine = bodyBuffer.subList(0, CRLFIndex.first).toByteArray()
            // A size line that is not a plain hex number, including one that has an extension
            // after the size, makes toIntOrNull return null.
            val chunkSize = sizeLine.toString(Charsets.UTF_8).toIntOrNull(16)
            // The upper bound keeps waitedBytesCount within Int range.
            if (chunkSize == null || chunkSize < 0 || chunkSize > Int.MAX_VALUE - sizeLine.size - 4) {
                close()
                state = State.INVALID_BODY
                return ProcessingResult.InvalidBody
            }

            val waitedBytesCount = sizeLine.size + 2 + chunkSize + 2
            if (bodyBuffer.size < waitedBytesCount) return ProcessingResult.BodyProgress(bodyCurrentSize)

            // The chunk data must be followed directly by CRLF.
            if (bodyBuffer[waitedBytesCount - 2] != CR || bodyBuffer[waitedBytesCount - 1] != LF) {
                close()
                state = State.INVALID_BODY
                return ProcessingResult.InvalidBody
            }

            // A zero-size chunk ends the body only in the exact form "0\r\n\r\n"; complete
            // discards whatever remains in the buffer.
            if (chunkSize <= 0) return complete()

            try {
                bodyStream?.let {
                    // The offset skips the size line and its CRLF, so only the chunk data is
                    // written.
                    it.write(bodyBuffer.toByteArray(), CRLFIndex.last + 1, chunkSize)
                }
            } catch (e: Throwable) {
                close()
                state = State.BODY_FILE_FAILED
                return ProcessingResult.BodyFileFailed
            }
            bodyCurrentSize += chunkSize

            bodyBuffer.subList(0, waitedBytesCount).clear()
        }
    }

    /**
     * Writes at most the bytes still expected and drops the rest; for example, with waitedSize 10,
     * 8 bytes already read and 5 new bytes, delta is 2, the count reaches 10, and the response
     * completes.
     */
    private fun appendBody(
        data: ByteArray,
        waitedSize: Int
    ): ProcessingResult? {
        val currentDelta = min(data.size, waitedSize - bodyCurrentSize)
        if (currentDelta > 0) {
            try {
                bodyStream?.write(data, 0, currentDelta)
            } catch (e: Throwable) {
                close()
                state = State.BODY_FILE_FAILED
                return ProcessingResult.BodyFileFailed
            }
            bodyCurrentSize += currentDelta
        }
        if (bodyCurrentSize < waitedSize) {
            return ProcessingResult.BodyProgress(
                bodyCurrentSize, waitedSize
            )
        }

        return complete()
    }

    /**
     * Takes the in-memory bytes before close, prefers a file body over a buffer, and sets
     * INVALID_BODY so that later appends return InvalidBody.
     */
    private fun complete(): ProcessingResult {
        val body = (bodyStream as? ByteArrayOutputStream)?.toByteArray()
        close()

        responseBuffer.clear()
        bodyBuffer.clear()
        state = State.INVALID_BODY

        val responseHeader = HTTP.ResponseHeader(statusLine!!, headers.toList())
        val responseBody = bodyFile?.let { HTTP.ResponseBody.TargetFile(it) }
            ?: body?.let { HTTP.ResponseBody.Buffer(it) }
        val message = HTTP.ResponseMessage(responseHeader, responseBody)
        return ProcessingResult.Complete(message)
    }
}

private val CR: Byte get() = 0x0D.toByte()
private val LF: Byte get() = 0x0A.toByte()

/**
 * Возвращает диапазон индексов первого найденного перевода строки (CRLF) или null.
 */
private fun ArrayList<Byte>.findCRLF(): IntRange? {
    var i = 0
    while (i < count()) {
        // A CR that is not followed by LF is skipped, and a bare LF is never treated as a line
        // end.
        if (this[i] == CR) {
            val nextIndex = i + 1
            if (nextIndex < count() && this[nextIndex] == LF) {
                // The range covers both bytes: first marks where the line ends and last + 1 is
                // where the next data starts.
                return i..nextIndex
            } else {
                i = nextIndex
                continue
            }
        }
        i++
    }
    return null
}

/**
 * Adds the bytes one at a time, boxing each into the list.
 */
private fun ArrayList<Byte>.addAll(bytes: ByteArray) {
    for (byte in bytes) this.add(byte)
}
