/*
 * Mutable error result whose secondary constructors each fill a different subset of fields from a
 * status code, a parsed ApiError, an Error type, an exception or a plain message; unset fields
 * keep the defaults of empty message, OTHER and code 0.
 */
package ru.ixberix.migrant.core.network.classesFromAuth

import ru.ixberix.migrant.core.network.error.ApiError

class ErrorResponse() {

    var message = ""
    var type = Error.OTHER
    var code = 0
    var errorData: String? = null
    var apiError: ApiError? = null

    /**
     * Raw error text wins whenever it was set, even when it is "", so message is shown only if
     * errorData is null.
     */
    val errorMessage: String
        get() = errorData ?: message

    constructor(code: Int, errorData: String) : this() {
        this.code = code
        this.errorData = errorData
        type = error(code)
    }

    constructor(errorCode: Int, apiError: ApiError) : this() {
        this.apiError = apiError
        message = apiError.errorMessage ?: ""

        // A numeric API code overrides the HTTP one: errorCode "404" with HTTP 400 gives code 404
        // and NOT_FOUND, while a null or non-numeric code keeps 400 and BAD_ANSWER.
        val code = apiError.errorCode?.toIntOrNull() ?: errorCode

        this.code = code
        type = error(code)
    }

    constructor(type: Error) : this() {
        this.type = type
    }

    constructor(e: Exception) : this() {
        type = Error.OTHER
        message = e.message ?: ""
    }

    constructor(message: String) : this() {
        type = Error.OTHER
        this.message = message
    }
}
