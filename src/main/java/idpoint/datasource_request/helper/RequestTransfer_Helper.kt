/*
 * Builds HTTP inputs for dispatcher functions and decodes their responses. The plain builder
 * appends optional token, phone and service path segments to the server URL, starts from headers
 * derived from TransferEnvironmentOptions and sends params as JSON. The EDO builder adds a token
 * Authorization header instead, and sends list params as a multipart/form-data body assembled by
 * toBody, other params as JSON. Params that fail to encode are dropped, so the request goes out
 * with no body. Response bytes are decoded back into a JSON object, or null.
 */
package idpoint.datasource_request.helper

import idpoint.datasource_request.request_controller.RequestDispatcher
import idpoint.domain.idpoint.IDPointTokenAndPhone
import iit.trustlib.helper.decodeFromJson
import iit.trustlib.helper.encodeToJson
import iit.trustlib.helper.toShortString
import iit.trustlib.web.HTTPInput
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.UUID

internal fun httpInputOf(
    serverUrl: String,
    function: RequestDispatcher.Function,
    requisites: IDPointTokenAndPhone?,
    environment: TransferEnvironmentOptions
): HTTPInput {
    // Segments are added in the order token, phone, service, each only when non-empty; for
    // example, server "base", token "t", no phone and service "s" give "base/t/s".
    var url = serverUrl
    requisites?.let {
        if (!it.token.isNullOrEmpty()) url = "$url/${it.token}"
        if (!it.phone.isNullOrEmpty()) url = "$url/${it.phone}"
    }
    if (!function.service.isNullOrEmpty()) url = "$url/${function.service}"
    var body: ByteArray? = null
    val bodyString = function.params?.let {
        // A params object that can't be encoded yields no body and no Content-Type rather than an
        // error.
        try {
            it.encodeToJson()
        } catch (e: Throwable) {
            null
        }
    }
    // The getter builds a new map on each read, so adding Content-Type here can't leak into other
    // requests.
    val headers = environment.requestMutableHeaders
    if (bodyString != null) {
        headers.put("Content-Type", listOf("application/json"))
        body = bodyString.toByteArray()
    }
    return HTTPInput(
        method = function.method,
        url = url,
        headers = headers.toMap(),
        data = body
    )
}

internal fun edoHTTPInputOf(
    serverUrl: String,
    function: RequestDispatcher.Function,
    authToken: String
): HTTPInput? {
    var url = serverUrl
    if (!function.service.isNullOrEmpty()) url = "$url/${function.service}"
    val headers = mutableMapOf(
        "Accept" to listOf("application/json")
    ).apply {
        // With an empty token, no Authorization header is sent at all.
        if (authToken.isNotEmpty()) {
            put("Authorization", listOf("token $authToken"))
        }
    }
    var body: ByteArray? = null

    function.params?.let {
        if (it is List<*>) {
            // List elements that aren't FormDataPart are skipped.
            val formParts: List<RequestDispatcher.FormDataPart> = it.mapNotNull { value ->
                value as? RequestDispatcher.FormDataPart
            }
            val boundary = UUID.randomUUID().toShortString()
            headers.put("Content-Type", listOf("multipart/form-data; boundary=$boundary"))
            // This return leaves edoHTTPInputOf itself, so an unreadable file part makes the whole
            // input null.
            body = formParts.toBody(boundary).also { data ->
                if (data == null) return null
            }
        } else {
            val bodyString = try {
                it.encodeToJson()
            } catch (_: Throwable) {
                null
            }
            if (bodyString != null) {
                headers.put("Content-Type", listOf("application/json"))
                body = bodyString.toByteArray()
            }
        }
    }

    return HTTPInput(
        method = function.method,
        url = url,
        headers = headers.toMap(),
        data = body
    )
}

// Builds a multipart/form-data body; null when a file part can't be read.
internal fun List<RequestDispatcher.FormDataPart>.toBody(boundary: String): ByteArray? {
    val headerBytes = "--$boundary\r\n".toByteArray()
    val endBytes = "\r\n".toByteArray()
    val output = ByteArrayOutputStream()
    // Each part is written as the boundary line, Content-Disposition, an optional Content-Type, a
    // blank line, the content and a CRLF; for example, name "a" with content "x" gives "--B", the
    // disposition line, an empty line, then "x".
    forEach {
        output.write(headerBytes)
        val disposition = StringBuilder().apply {
            append("Content-Disposition: form-data; name=\"${it.name}\"")
            if (it.filename != null) {
                append("; filename=\"${it.filename}\"")
            }
        }.toString()
        output.write("$disposition\r\n".toByteArray())
        if (it.type != null) {
            output.write("Content-Type: ${it.type}\r\n".toByteArray())
        }
        output.write(endBytes)
        output.write(
            when (val content = it.content) {
                is ByteArray -> content
                is File -> try {
                    content.readBytes()
                } catch (_: Throwable) {
                    // Returns null from toBody itself, discarding everything written so far.
                    return null
                }
                is String -> content.toByteArray()
                else -> content.toString().toByteArray()
            }
        )
        output.write(endBytes)
    }
    // The closing delimiter is the boundary followed by two extra dashes.
    output.write("--$boundary--\r\n".toByteArray())
    return output.toByteArray()
}

internal fun String.getFileUrl(filePath: String): String {
    // A path containing "//" is treated as a full URL and returned unchanged.
    return if (filePath.contains("//")) {
        filePath
    } else {
        (if (filePath.startsWith("/")) this else "$this/") + filePath
    }
}

internal val TransferEnvironmentOptions.requestMutableHeaders: MutableMap<String, List<String>>
    get() = mutableMapOf(
        "Accept" to listOf("application/json; version=${apiSupportedVersion}")
    ).apply {
        // The app-version header is sent only when both values are present, formatted as
        // "systemLabel; applicationVersion".
        if (applicationVersion != null && systemLabel != null) {
            put(
                "X-Mobile-App-Version",
                listOf("${systemLabel}; $applicationVersion")
            )
        }
        // An installation id that is null or empty is left out.
        installationId?.takeIf { it.isNotEmpty() }?.let {
            put("Installation-Id", listOf(it))
        }
    }

internal fun transferResponseObject(data: ByteArray?): Any? {
    // Bytes are read as UTF-8 text; null input, or text that fails to decode as JSON, gives null.
    return data?.let { String(data) }?.let {
        try {
            it.decodeFromJson()
        } catch (e: Throwable) {
            null
        }
    }
}
