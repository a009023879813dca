/*
 * Turns failures into one mutable object: each constructor fills message, code or type from a
 * code, an ApiError, an exception or plain text, and errorMessage prefers errorData over message.
 */
package ru.ixberix.migrant.feature.auth.network.error

import ru.ixberix.migrant.core.network.error.ApiError
import ru.ixberix.migrant.feature.auth.network.Error
import ru.ixberix.migrant.feature.auth.network.error

class ErrorResponse {
    var message: String = ""
    var type: Error = Error.OTHER
    var code: Int = 0
    var errorData: String? = null
    var apiError: ApiError? = null

    constructor()

    val errorMessage: String
        get() = errorData ?: message

    constructor(code: Int, errorData: String) {
        this.code = code
        this.errorData = errorData
        this.type = error(code)
    }

    constructor(errorCode: Int, apiError: ApiError) {
        this.apiError = apiError
        message = apiError.errorMessage ?: ""
        // An errorCode string that does not parse as Int, e.g. "E12", falls back to the errorCode
        // argument.
        code = apiError.errorCode?.toIntOrNull() ?: errorCode
        type = error(code)
    }

    constructor(type: Error) {
        this.type = type
    }

    /**
     * code stays 0 here, because only the two code-taking constructors set it.
     */
    constructor(e: Exception) {
        type = Error.OTHER
        message = e.message ?: ""
    }

    constructor(message: String) {
        type = Error.OTHER
        this.message = message
    }
}
