/*
 * Describes a failed call by message, Error type, code, raw body and parsed ApiError, each
 * constructor filling a subset. Where a code is known the type comes from code.error(), otherwise
 * OTHER.
 */
package ru.ixberix.migrant.data.profile.model.responses

import ru.ixberix.migrant.core.network.error.ApiError
import ru.obvera.epgunetwork.responses.Error
import ru.obvera.epgunetwork.responses.error
import org.lighthousegames.logging.KmLogging
import org.lighthousegames.logging.errorApi
import org.lighthousegames.logging.isLoggingError
import org.lighthousegames.logging.logging

class ErrorResponse {
    var message = ""
    var type: Error = Error.OTHER
    var code = 0

    var errorData: String? = null
    var apiError: ApiError? = null

    /**
     * errorData, when set, wins over message.
     */
    val errorMessage: String
        get() = errorData ?: message

    constructor(type: Error) {
        this.type = type
    }

    constructor(code: Int, errorData: String) {
        this.code = code
        this.errorData = errorData
        type = code.error()
    }

    constructor(errorCode: Int, apiError: ApiError) {
        this.apiError = apiError
        message = apiError.errorMessage ?: ""
        // A numeric errorCode in the body replaces the given code: "404" gives 404, while null or
        // "abc" keeps errorCode.
        val code = apiError.errorCode?.toIntOrNull() ?: errorCode
        this.code = code
        type = code.error()
    }

    constructor(e: Exception) {
        type = Error.OTHER
        message = e.message ?: ""
    }

    constructor(message: String) {
        type = Error.OTHER
        this.message = message
    }

    constructor()
}

fun ErrorResponse.log() {
    val log = logging("ErrorResponse")
    // Writes only when error-level logging is enabled, preferring apiError's message.
    if (KmLogging.isLoggingError()) {
        log.errorApi(log.tagName, (apiError?.errorMessage ?: message).toString(), null)
    }
}
