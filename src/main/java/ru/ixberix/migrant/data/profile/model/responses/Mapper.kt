/*
 * Turns Retrofit responses, raw JSON strings and thrown exceptions into ContentResponse objects
 * that carry the content, the HTTP code and an ErrorResponse. The single shared Mapper and Gson
 * live in the companion, and the constructor is private, so callers go through instance. Error
 * bodies are read by processBody, which tries the inline error shape first and then the default
 * one. A non-null ErrorResponse is produced only for codes outside 200..399 or bodies whose error
 * reports hasError.
 */
package ru.ixberix.migrant.data.profile.model.responses

import com.google.gson.GsonBuilder
import com.google.gson.JsonSyntaxException
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.NoSuchElementException
import org.lighthousegames.logging.KmLogging
import org.lighthousegames.logging.infoApi
import org.lighthousegames.logging.isLoggingInfo
import org.lighthousegames.logging.logging
import retrofit2.HttpException
import retrofit2.Response
import ru.ixberix.migrant.data.profile.model.base.BaseResponse
import ru.ixberix.migrant.data.profile.model.errors.DefaultApiErrorProvider
import ru.ixberix.migrant.data.profile.model.errors.InlineApiErrorProvider
import ru.obvera.epgunetwork.responses.Error

class Mapper private constructor() {

    /**
     * An error embedded in a BaseResponse body takes priority. Only when there is none is the raw
     * error body parsed. If that parsing throws, an ErrorResponse holding just the code is used
     * instead.
     */
    fun <T> map(response: Response<T>): ContentResponse<T> {
        val contentResponse = ContentResponse<T>()
        contentResponse.content = response.body()
        contentResponse.code = response.code()

        val log = logging("Mapper")
        if (KmLogging.isLoggingInfo()) {
            log.infoApi(log.tagName, contentResponse.content.toString())
        }

        val body = response.body()
        if (body is BaseResponse) {
            contentResponse.errorResponse = body.error?.let { ErrorResponse(response.code(), it) }
        }
        if (contentResponse.errorResponse == null) {
            try {
                // A missing error body becomes an empty string, which Gson parses to null. With a
                // 2xx or 3xx code, processBody then returns null, so a successful response keeps
                // errorResponse null.
                val processedError = processBody(response.errorBody()?.string() ?: "", response.code())
                contentResponse.errorResponse = processedError
            } catch (e : Exception) {
                contentResponse.errorResponse = ErrorResponse().apply {
                    code = response.code()
                }
            }
        }
        return contentResponse
    }

    /**
     * Content stays null on any parse exception. code is never set here.
     */
    fun <T> map(content: String, clazz: Class<T>): ContentResponse<T> {

        val contentResponse = ContentResponse<T>()

        val log = logging("Mapper")
        if (KmLogging.isLoggingInfo()) {
            log.infoApi(log.tagName, content)
        }
        try {
            val convertedJson = gson.fromJson(content, clazz)
            contentResponse.content = convertedJson
        } catch (e: Exception) {
            contentResponse.errorResponse = ErrorResponse(e)
        }
        return contentResponse

    }

    @Throws(IOException::class)
    fun <T> map(error: Throwable): ContentResponse<T> {
        var errorResponse = ErrorResponse()
        if (error is HttpException) {
            val exception = error
            // Example: a 500 whose body is malformed JSON makes Gson throw. runCatching then falls
            // back to an ErrorResponse carrying only code 500. A null result from processBody
            // takes the same fallback.
            errorResponse = runCatching { processBody(exception.response()?.errorBody()?.string() ?: "", exception.code()) }.getOrNull()
                ?: errorResponse.apply { code = exception.code() }

        } else if (error is UnknownHostException || error is SocketTimeoutException) {
            errorResponse.type = Error.NETWORK
        } else if(error is NoSuchElementException) {
            errorResponse.type = Error.NO_ELEMENT
        } else if(error is JsonSyntaxException) {
            errorResponse.type = Error.BAD_PARSING
        } else if(error is NullPointerException) {
            errorResponse.type = Error.NULL
        } else {
            // Any exception not matched above is also reported as a network error.
            errorResponse.type = Error.NETWORK
        }
        val response = ContentResponse<T>()
        response.errorResponse = errorResponse;
        return response
    }

    /**
     * Example: code 200 with no error, or hasError false, returns null. Code 404 returns
     * ErrorResponse(404, body) with whatever apiError was found. If the inline shape parses but
     * has a null apiError, the default shape is tried.
     */
    private fun processBody(errorData: String, code: Int): ErrorResponse? {
        val gson = gson
        val dynamicError = gson.fromJson(
            errorData,
            InlineApiErrorProvider::class.java
        )?.apiError
            ?: gson.fromJson(errorData, DefaultApiErrorProvider::class.java)?.apiError

        return if (code in 200..399 && (dynamicError == null || !dynamicError.hasError)) {
            null
        } else ErrorResponse(code, errorData).apply {
            apiError = dynamicError
        }
    }

    /**
     * Uses the same success rule as processBody but reads the error from a BaseResponse wrapper.
     */
    fun processBaseErrorBody(errorData: String, code: Int): ErrorResponse? {
        val baseResponse =
            gson.fromJson(errorData, BaseResponse::class.java)
        val dynamicError = baseResponse?.error

        return if (code in 200..399 && (dynamicError == null || !dynamicError.hasError)) {
            null
        } else ErrorResponse(code, errorData).apply {
            apiError = dynamicError
        }
    }

    companion object {
        private val Instance = Mapper()
        private val gson = GsonBuilder()
            .create()

        val instance: Mapper
            get() = Instance
    }
}
