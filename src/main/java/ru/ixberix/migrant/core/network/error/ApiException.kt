/*
 * Exceptions produced by the error interceptor. NetworkConnection wraps transport failures.
 * ServerError carries the HTTP code, the parsed error and an optional buffered response. Extending
 * IOException lets them pass through OkHttp's interceptor chain.
 */
package ru.ixberix.migrant.core.network.error

import java.io.IOException
import okhttp3.Response

sealed class ApiException : IOException {
    private constructor(message: String) : super(message)

    private constructor(cause: Throwable) : super(cause)

    class NetworkConnection(cause: Throwable) : ApiException(cause)

    class ServerError(
        message: String,
        val httpCode: Int,
        val apiError: ApiError? = null,
        var response: Response? = null
    ) : ApiException(message = message) {
        // When no ApiError is present, the code falls back to the HTTP status as text and the
        // message falls back to the exception message.
        val errorCode = apiError?.errorCode ?: httpCode.toString()
        val errorMessage = apiError?.errorMessage ?: message
    }
}
