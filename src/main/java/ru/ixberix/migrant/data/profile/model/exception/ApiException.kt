/*
 * Defines the IOException-based failures that API calls raise, and helpers for inspecting them.
 * ServerError carries the HTTP status, an optional parsed ApiError and the raw body.
 * NetworkConnection and UnexpectedException wrap a cause. The Result extensions run a callback for
 * failures that match given HTTP or API codes, then return the same Result so calls can be
 * chained. The Throwable predicates classify errors by status or cause. Other helpers reduce an
 * exception to an analytics code and label, or to an ErrorResponse.
 */
package ru.ixberix.migrant.data.profile.model.exception

import java.io.IOException

import ru.ixberix.migrant.core.network.error.ApiError
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLException
import kotlin.Result
import okhttp3.internal.http2.StreamResetException
import ru.ixberix.migrant.data.profile.model.responses.ErrorResponse
import ru.obvera.epgunetwork.responses.Error
import ru.obvera.epgunetwork.responses.error

sealed class ApiException : IOException {
    constructor() : super()
    constructor(message: String) : super(message)
    constructor(cause: Throwable) : super(cause)

    class ServerError(
        message: String,
        val httpCode: Int = 0,
        val apiError: ApiError? = null,
        val content: String? = null,
    ) : ApiException(message) {
        // Without an ApiError the HTTP status is used as text, so a 404 gives "404" and the
        // default status 0 gives "0".
        val errorCode: String = apiError?.errorCode ?: httpCode.toString()
        val errorMessage: String = apiError?.errorMessage ?: message
    }

    class UnexpectedException(cause: Throwable) : ApiException(cause)

    class NetworkConnection(cause: Throwable) : ApiException(cause)
}

/**
 * Rethrows the stored exception, so only a successful Result comes back.
 */
fun <T> Result<T>.throwOnFailure(): Result<T> =
    onFailure { throw it }

fun <T> Result<T>.onServerError(
    vararg httpCodes: Int,
    action: (ApiException.ServerError) -> Unit
): Result<T> = onFailure { e ->
    if (e is ApiException.ServerError && (httpCodes.isEmpty() || e.httpCode in httpCodes)) {
        action(e)
    }
}

fun <T> Result<T>.onApiError(
    vararg apiErrorCodes: String,
    action: (ApiError) -> Unit
): Result<T> = onFailure { e ->
    val httpError = e as? ApiException.ServerError
    val error = httpError?.apiError

    // Only a ServerError that carries a parsed ApiError qualifies. An empty list accepts any error
    // code.
    if (error != null && (apiErrorCodes.isEmpty() || error.errorCode in apiErrorCodes)) {
        action(error)
    }
}

fun Throwable.onApiError(
    vararg errorCodes: String,
    action: (ApiError) -> Unit
) {
    val httpError = (this as? ApiException.ServerError) ?: return
    val error = httpError.apiError ?: return
    if (errorCodes.isEmpty() || error.errorCode in errorCodes) {
        action(error)
    }
}

inline val Throwable?.isNetworkError
    get() = (this as? ApiException.NetworkConnection) != null

/**
 * Tests the cause, not the throwable itself, so a bare SocketTimeoutException gives false while a
 * NetworkConnection wrapping one gives true.
 */
inline val Throwable?.isSocketTimeoutException: Boolean
    get() = this?.cause is SocketTimeoutException

inline fun Throwable?.isHttpError(vararg codes: Int) =
    (this as? ApiException.ServerError)?.let { it.httpCode in codes } == true

inline val Throwable?.isStreamResetException: Boolean
    get() = this?.cause is StreamResetException

inline val Throwable?.is401Error get() = isHttpError(401)
inline val Throwable?.is403Error get() = isHttpError(403)
inline val Throwable?.is404Error get() = isHttpError(404)
inline val Throwable?.is400Error get() = isHttpError(400)
inline val Throwable?.is409Error get() = isHttpError(409)
inline val Throwable?.is429Error get() = isHttpError(429)
inline val Throwable?.is500Error get() = isHttpError(500)
/**
 * A non-server error counts as status 0 and so never matches, while a 503 does.
 */
inline val Throwable?.is5xxError get() = ((this as? ApiException.ServerError)?.httpCode ?: 0) >= 500

fun ApiException.toAnalyticsMessage(): String =
    when (this) {
        is ApiException.ServerError -> errorCode
        is ApiException.UnexpectedException -> "UnexpectedException"
        is ApiException.NetworkConnection -> when (val cause = cause) {
            is SSLException -> "ssl_error"
            is ConnectException -> "connect_error"
            is SocketTimeoutException -> "timeout"
            is UnknownHostException -> "unknown_host"
            else -> "network_error"
        }
    }

val Throwable?.apiError get() = (this as? ApiException.ServerError)?.apiError

/**
 * The first value is -1 for anything but a ServerError. A NetworkConnection caused by a timeout
 * gives (-1, "timeout"), and other exceptions fall back to their own message.
 */
fun Throwable.toAnalyticsApiError(): Pair<Int, String> =
    Pair(
        (this as? ApiException.ServerError)?.httpCode ?: -1,
        (this as? ApiException)?.toAnalyticsMessage() ?: this.message.orEmpty()
    )

/**
 * A success yields the given code. A failure yields its HTTP status, or -1 when there is none.
 */
fun <T> Result<T>.toAnalyticsResult(code: Int = 200): Int =
    fold(
        onSuccess = { code },
        onFailure = { it.toAnalyticsApiError().first }
    )

fun ApiException.toErrorResponse() = ErrorResponse().apply {
    when(this@toErrorResponse) {
        is ApiException.NetworkConnection -> type = Error.NETWORK
        is ApiException.UnexpectedException -> type = Error.OTHER
        is ApiException.ServerError -> {
            code = httpCode
            type = error(httpCode)
            val apiErr = this@toErrorResponse.apiError
            // The API's own message takes precedence, and the exception message or an empty string
            // is used when none was parsed.
            message = apiErr?.errorMessage ?: this@toErrorResponse.message.orEmpty()
            apiError = apiErr
            errorData = this@toErrorResponse.content
        }
    }
}
