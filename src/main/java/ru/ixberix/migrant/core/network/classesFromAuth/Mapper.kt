/*
 * Turns Retrofit responses, raw JSON strings and thrown exceptions into ContentResponse objects
 * carrying content, status code and an ErrorResponse. Error bodies go through processBody, which
 * tries a nested "error" object before a top-level one and returns null for a 2xx/3xx code without
 * an error. The shared instance and a single Gson are held in the companion.
 */
package ru.ixberix.migrant.core.network.classesFromAuth

import com.google.gson.GsonBuilder
import com.google.gson.JsonSyntaxException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.NoSuchElementException
import retrofit2.HttpException
import retrofit2.Response

class Mapper {

    companion object {
        val instance: Mapper = Mapper()

        private val gson = GsonBuilder().create()
    }

    fun <T> map(response: Response<T>): ContentResponse<T> {
        val contentResponse = ContentResponse<T>()
        val body = response.body()
        contentResponse.content = body

        contentResponse.code = response.code()

        // An error reported inside a BaseResponse body wins; the raw error body is parsed only
        // when that error is absent or reports no error.
        if (body is BaseResponse) {
            val apiError = body.error
            contentResponse.errorResponse =
                apiError?.takeIf { it.hasError }?.let { ErrorResponse(response.code(), it) }
        }

        if (contentResponse.errorResponse == null)
            try {
                // A response without an error body passes "" to processBody, which returns null
                // when the code is 2xx/3xx.
                val errorBody = response.errorBody()?.string()
                contentResponse.errorResponse = processBody(errorBody ?: "", response.code())
            } catch (e: Exception) {
                // Reached when reading the error body or parsing it as JSON throws: only the
                // status code is kept, and the type stays OTHER instead of being derived from the
                // code.
                contentResponse.errorResponse = ErrorResponse().apply {
                    code = response.code()
                }
            }

        return contentResponse
    }

    fun <T> map(content: String, clazz: Class<T>): ContentResponse<T> {
        val contentResponse = ContentResponse<T>()
        // Any parse failure becomes an ErrorResponse of type OTHER carrying the exception's
        // message, with content left null.
        try {
            contentResponse.content = gson.fromJson(content, clazz)
        } catch (e: Exception) {
            contentResponse.errorResponse = ErrorResponse(e)
        }
        return contentResponse
    }

    fun <T> map(error: Throwable): ContentResponse<T> {
        var errorResponse = ErrorResponse()
        // Each listed exception kind sets one type; anything unlisted falls to the final branch
        // and is reported as NETWORK.
        when (error) {
            is HttpException -> {
                errorResponse = try {
                    val errorBody = error.response()?.errorBody()?.string()
                    // processBody returns null only for a 2xx/3xx code without an error, in which
                    // case the bare ErrorResponse with code 0 is kept.
                    processBody(errorBody ?: "", error.code()) ?: errorResponse
                } catch (e: Exception) {
                    errorResponse.apply { code = error.code() }
                }
            }

            is UnknownHostException, is SocketTimeoutException -> errorResponse.type =
                Error.NETWORK

            is NoSuchElementException -> errorResponse.type =
                Error.NO_ELEMENT

            is JsonSyntaxException -> errorResponse.type =
                Error.BAD_PARSING

            is NullPointerException -> errorResponse.type =
                Error.NULL

            else -> errorResponse.type = Error.NETWORK
        }

        val contentResponse = ContentResponse<T>()
        contentResponse.errorResponse = errorResponse
        return contentResponse
    }

    private fun processBody(errorData: String, code: Int): ErrorResponse? {
        // Сначала ищем ошибку во вложенном объекте "error", затем на верхнем уровне
        val inlineError =
            gson.fromJson(errorData, InlineApiErrorProvider::class.java)
        // Empty input parses to null in both steps, so a failure code with an empty body still
        // yields an ErrorResponse whose errorData is "" and apiError is null.
        val apiError = inlineError?.getApiError() ?: run {
            val defaultError =
                gson.fromJson(errorData, DefaultApiErrorProvider::class.java)
            defaultError?.getApiError()
        }

        // For example, code 200 with no error gives null, while code 200 whose parsed error
        // reports hasError still yields an ErrorResponse, typed OTHER by error(200).
        if (success(code) && (apiError == null || !apiError.hasError)) {
            return null
        }
        return ErrorResponse(code, errorData).apply {
            this.apiError = apiError
        }
    }

    /**
     * Same decision as processBody but reads the error field of a whole BaseResponse; it is public
     * and not called by the map methods of this class.
     */
    fun processBaseErrorBody(errorData: String, code: Int): ErrorResponse? {
        val baseResponse =
            gson.fromJson(errorData, BaseResponse::class.java)
        val apiError = baseResponse?.error

        if (success(code) && (apiError == null || !apiError.hasError)) {
            return null
        }
        return ErrorResponse(code, errorData).apply {
            this.apiError = apiError
        }
    }
}
