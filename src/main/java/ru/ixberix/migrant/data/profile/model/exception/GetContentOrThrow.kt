/*
 * Unwraps content responses to their payload, or throws an ApiException built from the error
 * response.
 */
package ru.ixberix.migrant.data.profile.model.exception

import java.io.IOException

import ru.ixberix.migrant.data.profile.model.responses.ContentResponse
import ru.ixberix.migrant.data.profile.model.responses.ErrorResponse
import ru.obvera.epgunetwork.responses.Error

/**
 * Error wins over content; with neither set, the non-null assertion throws.
 */
@Deprecated(message = "В ендпойтах меняем ContentResponse<T> на T и обрабатываем ApiException")
fun <T> ContentResponse<T>.getContentOrThrow(): T =
    errorResponse?.let { throw it.toApiException() } ?: content!!

fun ErrorResponse.toApiException(): ApiException = when(type) {
    // Network errors drop message and code, wrapping a new IOException.
    Error.NETWORK -> ApiException.NetworkConnection(IOException())
    else -> ApiException.ServerError(
        message = message,
        httpCode = code,
        apiError = apiError
    )
}
