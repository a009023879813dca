package ru.ixberix.migrant.feature.auth.network

import retrofit2.Response

import ru.ixberix.migrant.feature.auth.network.error.ErrorResponse

/**
 * Обертка, опционально содержащая в себе полезные данные и данные об онибке,
 * при том или другом случае код ответа будет доступен через [statusCode].
 */
class ContentResponse<T> {

    var content: T? = null

    var errorResponse: ErrorResponse? = null

    var code: Int = 0

    /**
     * The error's own code wins over the stored HTTP code: an error with code 404 reports 404 even
     * if code is 200.
     */
    fun statusCode(): Int = errorResponse?.code ?: code

    /**
     * A set errorResponse always means failure, even with content present; without content, a code
     * in 200..399 alone counts as success.
     */
    val isSuccess: Boolean
        get() = (content != null || success(code)) && errorResponse == null

    val isFailed: Boolean
        get() = !isSuccess

    constructor()

    /**
     * Создает экземпляры из ответа на сетевой запрос.
     *
     * Приоритет отдается телу ошибки по сравнению с кодом ответа.
     */
    constructor(response: Response<T>) {
        val content = Mapper.Instance.map(response)
        this.content = content.content
        this.errorResponse = content.errorResponse
        this.code = response.code()
    }

    constructor(content: T) {
        this.content = content
    }

    constructor(error: Error) {
        this.errorResponse = ErrorResponse(error)
    }
    constructor(error: ErrorResponse?) {
        this.errorResponse = error
    }

    constructor(error: ErrorResponse?, code: Int, content:T) {
        this.errorResponse = error
        this.code = code
        this.content = content
    }
}
