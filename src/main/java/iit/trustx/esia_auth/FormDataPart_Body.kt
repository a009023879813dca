package iit.trustx.esia_auth

import iit.trustlib.helper.base64ToByteArray
import iit.trustlib.helper.decodeFromJson
import java.io.ByteArrayOutputStream

/**
 * Rebuilds a request body from the JSON the page script recorded for it: a plain (string) body is
 * sent as is; a FormData body (a list of {name, content} items, files as {name, type, data}) is
 * sent as multipart/form-data with [boundary], the one the request's Content-Type names. Null when
 * the body cannot be rebuilt (no boundary for form data, a file the script could not read, other
 * body kinds).
 */
internal fun toBody(jsonBody: String, boundary: String?): ByteArray? {
    return when (val body = jsonBody.decodeFromJson()) {
        is String -> body.toByteArray()
        is List<*> -> boundary?.let { body.toFormDataParts()?.toBody(it) }
        else -> null
    }
}

private fun List<*>.toFormDataParts(): List<FormDataPart>? = map { item ->
    val fields = item as? Map<*, *> ?: return null
    val name = fields["name"] as? String ?: return null
    when (val content = fields["content"]) {
        is Map<*, *> -> {
            // The script sets "err" instead of "data" when the file could not be read.
            val data = (content["data"] as? String)?.base64ToByteArray() ?: return null
            FormDataPart(
                name = name,
                filename = content["name"] as? String,
                type = (content["type"] as? String)?.takeIf { it.isNotEmpty() } ?: "application/octet-stream",
                content = data
            )
        }
        null -> FormDataPart(name = name, content = ByteArray(0))
        else -> FormDataPart(name = name, content = content.toString().toByteArray())
    }
}

private fun List<FormDataPart>.toBody(boundary: String): ByteArray {
    val lineEnd = "\r\n".toByteArray()
    val output = ByteArrayOutputStream()
    forEach { part ->
        output.write("--$boundary\r\n".toByteArray())
        val disposition = StringBuilder("Content-Disposition: form-data; name=\"${part.name}\"")
        part.filename?.let { disposition.append("; filename=\"$it\"") }
        output.write("$disposition\r\n".toByteArray())
        part.type?.let { output.write("Content-Type: $it\r\n".toByteArray()) }
        // The blank line ends the part headers; the raw content follows.
        output.write(lineEnd)
        output.write(part.content)
        output.write(lineEnd)
    }
    output.write("--$boundary--\r\n".toByteArray())
    return output.toByteArray()
}
