/*
 * Wraps a Retrofit call so that every outcome, success or failure, reaches the caller as a
 * successful Response holding a ContentResponse instead of an exception. Responses and throwables
 * are converted through the shared Mapper, and the call-state methods forward to the delegate.
 */
package ru.ixberix.migrant.feature.auth.network

import java.lang.reflect.Type

import okhttp3.Request

import okio.Timeout

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import ru.ixberix.migrant.core.network.error.ApiException
import ru.ixberix.migrant.feature.auth.network.error.ErrorResponse
import ru.obvera.healthcheck.api.HttpResponseLogger

/**
 * Обертка, которая исключает проброс дополнительных исключений.
 */
class ContentResponseCall<T>(
        private val delegate: Call<T>,
        private val successType: Type,
        private val httpResponseLogger: HttpResponseLogger
) : Call<ContentResponse<T>> {

    /**
     * The user callback's onFailure is never invoked. Both delegate branches report through
     * onResponse, with this wrapper as the call.
     */
    override fun enqueue(callback: Callback<ContentResponse<T>>) {
        delegate.enqueue(object : Callback<T> {
            override fun onResponse(call: Call<T>, response: Response<T>) {
                val contentResponse: ContentResponse<T> = map(response)
                // Logs the raw OkHttp response together with the parsed API error, which is null
                // when the body carried none.
                httpResponseLogger.log(response.raw(), contentResponse.errorResponse?.apiError)

                callback.onResponse(this@ContentResponseCall, Response.success(contentResponse))
            }

            private fun map(response: Response<T>): ContentResponse<T> = Mapper.Instance.map(response)

            override fun onFailure(call: Call<T>, t: Throwable) {
                // ApiException is translated here directly; other throwables go through Mapper's
                // classification by exception type.
                val contentResponse: ContentResponse<T> = if (t is ApiException) {
                    ContentResponse<T>(ErrorResponse().apply {
                        // Kinds of ApiException other than these two leave the ErrorResponse with
                        // its default fields.
                        when (t) {
                            is ApiException.NetworkConnection -> type = Error.NETWORK
                            is ApiException.ServerError -> {
                                code = t.httpCode
                                type = error(t.httpCode)
                                // The message comes from the server's error message first, then
                                // the exception message, then an empty string.
                                message = t.apiError?.errorMessage ?: t.message ?: ""
                                apiError = t.apiError
                            }
                        }
                    })
                } else {
                    Mapper.Instance.map(t)
                }
                callback.onResponse(this@ContentResponseCall, Response.success(contentResponse))
            }
        })
    }

    override fun isExecuted(): Boolean = delegate.isExecuted

    /**
     * A clone wraps a fresh copy of the delegate with the same mapping and logger.
     */
    override fun clone(): Call<ContentResponse<T>> = ContentResponseCall(delegate.clone(), successType, httpResponseLogger)

    override fun isCanceled(): Boolean = delegate.isCanceled

    override fun cancel() = delegate.cancel()

    /**
     * Synchronous execution is not offered, so callers must use enqueue.
     */
    override fun execute(): Response<ContentResponse<T>> = throw UnsupportedOperationException()

    override fun request(): Request = delegate.request()

    override fun timeout(): Timeout = delegate.timeout()
}
