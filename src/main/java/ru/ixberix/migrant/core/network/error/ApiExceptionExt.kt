/*
 * Extension helpers that inspect failures expressed as ApiException, so callers can react to
 * server errors filtered by HTTP status or API error code, or test what kind of failure a
 * Throwable is. The Result handlers stack: onApiError runs through onServerError, which runs
 * inside Result.onFailure, so a success is ignored and the same Result is returned for chaining.
 */
package ru.ixberix.migrant.core.network.error

inline fun <T> Result<T>.onServerError(
    vararg httpCodes: Int,
    action: (ApiException.ServerError) -> Unit
) = onFailure {
    // An empty httpCodes matches every server error: onServerError(404) acts only on httpCode 404,
    // while onServerError() acts on any ServerError; NetworkConnection and other throwables are
    // skipped.
    if (it is ApiException.ServerError && (httpCodes.isEmpty() || httpCodes.contains(it.httpCode))) {
        action(it)
    }
}

inline fun <T> Result<T>.onApiError(
    vararg apiErrorCodes: String,
    action: (ApiError) -> Unit
) = onServerError {
    // A server error with no parsed ApiError body is skipped even when no codes are given.
    it.apiError?.let { apiError ->
        if (apiErrorCodes.isEmpty() || apiErrorCodes.contains(apiError.errorCode)) {
            action(apiError)
        }
    }
}

/**
 * Applies the same code filter to a bare throwable; the elvis to Unit gives the expression type
 * Unit whether or not action ran.
 */
inline fun Throwable.onApiError(
    vararg errorCodes: String,
    action: (ApiError) -> Unit
) = (this as? ApiException.ServerError)?.let { serverError ->
    serverError.apiError?.let { apiError ->
        if (errorCodes.isEmpty() || errorCodes.contains(apiError.errorCode)) {
            action(apiError)
        }
    }
} ?: Unit

val Throwable.isNetworkError: Boolean
    get() = this is ApiException.NetworkConnection

/**
 * Unlike the filters above, an empty codes list matches nothing here and returns false.
 */
fun Throwable.isHttpError(vararg codes: Int): Boolean =
    (this as? ApiException.ServerError)?.let { codes.contains(it.httpCode) } == true

val Throwable.is400Error: Boolean
    get() = (this as? ApiException.ServerError)?.httpCode?.equals(400) == true

val Throwable.is401Error: Boolean
    get() = (this as? ApiException.ServerError)?.httpCode?.equals(401) == true

val Throwable.is403Error: Boolean
    get() = (this as? ApiException.ServerError)?.httpCode?.equals(403) == true

val Throwable.is404Error: Boolean
    get() = (this as? ApiException.ServerError)?.httpCode?.equals(404) == true

val Throwable.is409Error: Boolean
    get() = (this as? ApiException.ServerError)?.httpCode?.equals(409) == true


/**
 * until excludes the end, so the range is 400 through 499.
 */
val Throwable.is4xxError: Boolean
    get() = (this as? ApiException.ServerError)?.httpCode?.let { it in 400 until 500 } == true

/**
 * There is no upper bound, so 503 and 600 both count.
 */
val Throwable.is5xxError: Boolean
    get() = (this as? ApiException.ServerError)?.let { it.httpCode >= 500 } == true

val Throwable.is500Error: Boolean
    get() = (this as? ApiException.ServerError)?.httpCode?.equals(500) == true

/**
 * Null both for a non-server throwable and for a server error without a parsed body.
 */
val Throwable.getApi: ApiError?
    get() = (this as? ApiException.ServerError)?.apiError


val Throwable.getHttp: Int?
    get() = (this as? ApiException.ServerError)?.httpCode
