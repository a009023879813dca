/*
 * Maps HTTP request and WebSocket errors onto the library's broader HTTPError categories and turns
 * them into log lines that share one prefix. None of the when expressions has an else branch, so
 * any new error case must be added to each of them. When an error wraps an underlying cause, that
 * cause's own log message is used instead of the generic text.
 */
@file:JvmName("HTTPError_BindingKt")

package iit.trust_secure_transport.helper

import iit.trust_secure_transport.websocket.WebSocketError
import iit.trustlib.web.HTTPError
import iit.trustssl.TrustSSLError
import iit.trustssl.connect.http.HTTPRequestError
import iit.trustssl.logMessage

/**
 * Every message built here starts with this prefix, and the same prefix is passed to the
 * TrustSSLError formatter so that nested errors look the same.
 */
internal const val logEmoticon = "✉️"

internal val HTTPRequestError.httpError: HTTPError
    get() = when (this) {
        HTTPRequestError.Canceled -> HTTPError.Canceled

        is HTTPRequestError.ConnectionFailed -> HTTPError.ConnectionFailed

        is HTTPRequestError.SecureConnectionNotEstablished ->
            HTTPError.SecureConnectionNotEstablished

        // Callers see an unverified certificate as the same category as a failed TLS setup; only
        // the log message tells the two apart.
        HTTPRequestError.SecureConnectionCertificateUnverified ->
            HTTPError.SecureConnectionNotEstablished

        HTTPRequestError.InvalidHTTPResponse -> HTTPError.InvalidDataFormat

        HTTPRequestError.InvalidHTTPBody -> HTTPError.InvalidDataFormat

        HTTPRequestError.FileFailed -> HTTPError.FileFailed
    }

internal val WebSocketError.httpError: HTTPError
    get() = when (this) {
        // Only ConnectionFailed becomes HTTPError.ConnectionFailed. A closed connection and all
        // protocol failures count as invalid data.
        WebSocketError.BadRequest -> HTTPError.InvalidDataFormat

        is WebSocketError.ConnectionClosed -> HTTPError.InvalidDataFormat

        is WebSocketError.ConnectionFailed -> HTTPError.ConnectionFailed

        is WebSocketError.InvalidMessageFormat -> HTTPError.InvalidDataFormat

        is WebSocketError.InvalidMessagePayload -> HTTPError.InvalidDataFormat
    }

internal fun transportLogMessage(message: String): String = "$logEmoticon $message"

/**
 * Passes this file's prefix to the trustssl formatter.
 */
internal val TrustSSLError.logMessage: String get() = logMessage(logEmoticon)

internal val HTTPRequestError.logMessage: String
    get() = when (this) {
        HTTPRequestError.Canceled -> transportLogMessage("HTTP request canceled")

        is HTTPRequestError.ConnectionFailed -> {
            // The underlying error's message is used as it is, with no extra prefix added here.
            underlying?.logMessage ?: transportLogMessage("HTTP connection failed")
        }

        is HTTPRequestError.SecureConnectionNotEstablished -> {
            underlying?.logMessage ?: transportLogMessage("HTTP connection failed")
        }

        HTTPRequestError.SecureConnectionCertificateUnverified -> {
            transportLogMessage("TLS-certificate unverified")
        }

        HTTPRequestError.InvalidHTTPResponse -> transportLogMessage("Invalid HTTP response")

        HTTPRequestError.InvalidHTTPBody -> transportLogMessage("Invalid HTTP response body")

        HTTPRequestError.FileFailed -> transportLogMessage("File error")
    }

internal val WebSocketError.logMessage: String
    get() = when (this) {
        WebSocketError.BadRequest -> transportLogMessage(
            "WebSocket protocol failure: Bad request"
        )

        is WebSocketError.ConnectionClosed -> transportLogMessage(
            buildString {
                append("WebSocket connection closed: ")
                append(description.statusCode.toString())
                // The reason goes in parentheses with no space before it. For example, code 1000
                // with reason "bye" gives "WebSocket connection closed: 1000(bye)". With no
                // reason, only the code is shown.
                description.reason?.let { append("($it)") }
            }
        )

        is WebSocketError.ConnectionFailed -> {
            underlying?.logMessage ?: transportLogMessage("WebSocket connection failure")
        }

        is WebSocketError.InvalidMessageFormat -> transportLogMessage(
            "WebSocket protocol failure: Invalid message format ($debugDescription)"
        )

        is WebSocketError.InvalidMessagePayload -> transportLogMessage(
            "WebSocket protocol failure: Invalid message payload ($debugDescription)"
        )
    }
