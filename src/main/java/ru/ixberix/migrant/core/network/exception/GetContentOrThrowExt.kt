/*
 * Turns response wrappers and error descriptions into ApiException: getContentOrThrow unwraps the
 * content or throws, and toApiException picks the exception kind from the error type.
 */
package ru.ixberix.migrant.core.network.exception

import java.io.IOException

import ru.ixberix.migrant.core.network.classesFromAuth.ContentResponse
import ru.ixberix.migrant.core.network.classesFromAuth.Error
import ru.ixberix.migrant.core.network.classesFromAuth.ErrorResponse
import ru.ixberix.migrant.core.network.error.ApiException

@Deprecated("В ендпойтах меняем ContentResponse<T> на T и обрабатываем ApiException")
fun <T> ContentResponse<T>.getContentOrThrow(): T {
    errorResponse?.let {
        throw it.toApiException()
    }
    // Assumes content is non-null whenever errorResponse is null; otherwise the !! throws
    // NullPointerException.
    return content!!
}

fun ErrorResponse.toApiException(): ApiException {
    return when (type) {
        // Network errors become NetworkConnection around a new IOException and lose message and
        // code; any other type becomes ServerError carrying them.
        Error.NETWORK -> ApiException.NetworkConnection(IOException())
        else -> ApiException.ServerError(
            message = message,
            httpCode = code,
            apiError = apiError
        )
    }
}
