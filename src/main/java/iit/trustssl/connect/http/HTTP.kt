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
             * Renders as, say, "GET /index HTTP/1.1" with no terminator; RequestHeader appends the
             * CRLF.
             */
            override fun toString(): String = "$method$SP$uri$SP$version"
        }

        sealed interface RequestBody {
            /**
             * The wrapper compares array identity, not contents, so equal bytes in two arrays are
             * unequal.
             */
            @JvmInline
            value class Buffer(val bytes: ByteArray) : RequestBody

            /**
             * IntRange includes both ends, so 0..99 covers 100 positions.
             */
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
                // This extra CRLF is the blank line that closes the header block, and any body
                // follows directly after it.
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
