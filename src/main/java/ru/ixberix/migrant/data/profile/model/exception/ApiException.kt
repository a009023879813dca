package ru.ixberix.migrant.data.profile.model.exception

import java.io.IOException

import ru.ixberix.migrant.core.network.error.ApiError

/**
 * Subclasses IOException, so handlers catching IOException also catch every variant.
 */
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
        // Without an apiError, the HTTP code becomes text: 503 gives "503", the default gives "0".
        val errorCode: String = apiError?.errorCode ?: httpCode.toString()
        val errorMessage: String = apiError?.errorMessage ?: message
    }

    class UnexpectedException(cause: Throwable) : ApiException(cause)

    class NetworkConnection(cause: Throwable) : ApiException(cause)
}
