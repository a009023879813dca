/*
 * Holds either parsed content or an ErrorResponse, plus a status code, as the single result type
 * for wrapped calls.
 */
package ru.ixberix.migrant.core.network.classesFromAuth

import retrofit2.Response

class ContentResponse<T> {
    var content: T? = null
    var errorResponse: ErrorResponse? = null
    var code = 0

    constructor()
    constructor(response: Response<T>) {
        val mappedResponse = Mapper.instance.map(response)
        content = mappedResponse.content
        errorResponse = mappedResponse.errorResponse
        code = mappedResponse.code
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

    /**
     * An error's code wins: errorResponse.code 404 with code 200 gives 404.
     */
    fun statusCode() = errorResponse?.code ?: code

    /**
     * Content-only constructors leave code at 0, so their success depends on how success treats 0.
     */
    fun isSuccess() = success(code) && (errorResponse == null)

    fun isFailed() = !isSuccess()
}
