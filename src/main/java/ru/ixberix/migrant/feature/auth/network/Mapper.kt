/*
 * Turns Retrofit responses, JSON strings and thrown exceptions into ContentResponse values, so
 * callers inspect error data instead of catching exceptions. processBody parses error bodies and
 * decides from the HTTP code and the parsed API error whether an error exists. One shared instance
 * and one Gson object serve all callers.
 */
package ru.ixberix.migrant.feature.auth.network

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonSyntaxException

import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.NoSuchElementException

import retrofit2.HttpException
import retrofit2.Response

import ru.ixberix.migrant.feature.auth.network.error.ErrorResponse
import ru.ixberix.migrant.feature.auth.network.response.BaseResponse

class Mapper {

  fun <T> map(response: Response<T>): ContentResponse<T> {
    val data = response.body()

    val contentResponse = ContentResponse<T>().apply {
      content = data
      code = response.code()
    }

    // An error inside a BaseResponse body takes priority, and the error body is then not read.
    if (data is BaseResponse) {
      contentResponse.errorResponse = data.error?.let {
        ErrorResponse(response.code(), it)
      }
    }

    // A 200 without error fields gives null and stays successful. A 404 gives an ErrorResponse, so
    // isSuccess becomes false.
    if (contentResponse.errorResponse == null) {
      try {
        contentResponse.errorResponse = processBody(response.errorBody()?.string() ?: "", response.code())
      } catch (all: Exception) {
        contentResponse.errorResponse = ErrorResponse().apply { code = response.code() }
      }
    }

    return contentResponse
  }

  fun <T> map(content: String, clazz: Class<T>): ContentResponse<T> {
    val contentResponse = ContentResponse<T>()
    try {
      // On a parse failure, content stays null and the exception becomes the ErrorResponse.
      contentResponse.content = gson.fromJson(content, clazz)
    } catch (e: Exception) {
      contentResponse.errorResponse = ErrorResponse(e)
    }
    return contentResponse
  }

  fun <T> map(error: Throwable): ContentResponse<T> {
    val errorResponse = ErrorResponse()
    when (error) {
      is HttpException -> return ContentResponse<T>().also {
        // Falls back to an ErrorResponse with just the HTTP code when the body cannot be parsed or
        // gives null.
        it.errorResponse = runCatching { processBody(error.response()?.errorBody()?.string() ?: "", error.code()) }.getOrNull()
          ?: errorResponse.apply { code = error.code() }
      }
      is SocketTimeoutException, is UnknownHostException -> errorResponse.type = Error.NETWORK
      is NoSuchElementException -> errorResponse.type = Error.NO_ELEMENT
      is JsonSyntaxException -> errorResponse.type = Error.BAD_PARSING
      is NullPointerException -> errorResponse.type = Error.NULL
      else -> errorResponse.type = Error.NETWORK
    }
    return ContentResponse<T>().also { it.errorResponse = errorResponse }
  }

  private fun processBody(errorData: String, code: Int): ErrorResponse? {
    // The nested error shape is tried first, and the flat one is used only when that gives no
    // error.
    val apiError = gson.fromJson(errorData, InlineApiErrorProvider::class.java)
      ?.getApiError()
      ?: gson.fromJson(errorData, DefaultApiErrorProvider::class.java)
        ?.getApiError()

    // Any code outside 200..399, or an error in the body, produces an ErrorResponse that keeps the
    // raw body text.
    return if (code in 200..399 && (apiError == null || !apiError.hasError)) {
      null
    } else {
      ErrorResponse(code, errorData).apply {
        this.apiError = apiError
      }
    }
  }

  fun processBaseErrorBody(errorData: String, code: Int): ErrorResponse? {
    val apiError =
      gson.fromJson(errorData, BaseResponse::class.java)
        ?.error

    return if (code in 200..399 && (apiError == null || !apiError.hasError)) {
      null
    } else {
      ErrorResponse(code, errorData).apply {
        this.apiError = apiError
      }
    }
  }

  companion object {

    val Instance: Mapper = Mapper()

    private val gson: Gson = GsonBuilder().create()
  }
}
