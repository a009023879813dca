/*
 * Wraps a call's outcome as optional content, an optional ErrorResponse and a status code, built
 * directly or from a Retrofit response through Mapper. Callers ask statusCode and isSuccess, and
 * in both any error outweighs content and code.
 */
package ru.ixberix.migrant.data.profile.model.responses

import retrofit2.Response
import ru.obvera.epgunetwork.responses.Error
import ru.obvera.epgunetwork.responses.success

class ContentResponse<T> {

    var content: T? = null
    var errorResponse: ErrorResponse? = null
    var code = 0

    constructor()

    fun statusCode(): Int {
        return if (errorResponse != null) errorResponse!!.code else code
    }

    fun isSuccess(): Boolean {
        // Content alone is enough, so a response made with just content and code 0 still counts as
        // success.
        return (content != null || code.success()) && errorResponse == null
    }

    fun isFailed(): Boolean {
        return !isSuccess()
    }

    /**
     * Content, error and code are taken from the mapped response.
     */
    constructor(response: Response<T>) {
        val res = Mapper.instance.map(response)
        content = res.content
        errorResponse = res.errorResponse
        code = res.code
    }

    constructor(content: T) {
        this.content = content
    }

    constructor(error: Error) {
        errorResponse = ErrorResponse(error)
    }

    constructor(error: ErrorResponse?) {
        errorResponse = error
    }

    constructor(error: ErrorResponse?, code: Int, content: T) {
        errorResponse = error
        this.code = code
        this.content = content
    }
}
