/*
 * Wraps a Retrofit call so that every result, successful or failed, is delivered as a
 * ContentResponse through onResponse. HTTP responses are mapped by Mapper and logged together with
 * any API error. ApiException failures become an ErrorResponse directly, while other throwables go
 * through Mapper. Only enqueue is supported, since execute throws; the remaining Call methods
 * delegate to the wrapped call.
 */
package ru.ixberix.migrant.core.network.classesFromAuth

import java.lang.reflect.Type
import okhttp3.Request
import okio.Timeout
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import ru.ixberix.migrant.core.network.error.ApiException
import ru.obvera.healthcheck.api.HttpResponseLogger

class ContentResponseCall<T>(
    private val delegate: Call<T>,
    private val successType: Type,
    private val httpResponseLogger: HttpResponseLogger
) : Call<ContentResponse<T>> {

    /**
     * Each branch below calls callback.onResponse with Response.success, so callers check
     * ContentResponse.isSuccess rather than relying on onFailure.
     */
    override fun enqueue(callback: Callback<ContentResponse<T>>) = delegate.enqueue(object : Callback<T> {
        override fun onResponse(call: Call<T>, response: Response<T>) {
            val res = map(response)
            // Logging happens only here, for received responses; failures reaching onFailure are
            // not logged.
            httpResponseLogger.log(response.raw(), res.errorResponse?.apiError)
            callback.onResponse(this@ContentResponseCall, Response.success(res))
        }

        override fun onFailure(call: Call<T>, t: Throwable) {
            if (t is ApiException) {
                callback.onResponse(
                    this@ContentResponseCall,
                    Response.success(
                        // по мере необходимости расширять список типов ошибок
                        ContentResponse(
                            ErrorResponse().apply {
                                // The when has no else, so other ApiException subtypes yield an
                                // ErrorResponse with default fields.
                                when (t) {
                                    is ApiException.NetworkConnection -> type = Error.NETWORK
                                    is ApiException.ServerError -> {
                                        code = t.httpCode
                                        type = error(t.httpCode)
                                        // The message falls back from the API error's text to the
                                        // exception message, then to an empty string.
                                        message = t.apiError?.errorMessage ?: t.message.orEmpty()
                                        apiError = t.apiError
                                    }
                                }
                            }
                        )
                    )
                )
            } else {
                val res = Mapper.instance.map<T>(t)
                callback.onResponse(this@ContentResponseCall, Response.success(res))
            }
        }

        private fun map(response: Response<T>) = Mapper.instance.map(response)
    })

    override fun isExecuted(): Boolean {
        return delegate.isExecuted
    }

    /**
     * The delegate is cloned too, so the copy can be enqueued even after this call has run.
     */
    override fun clone(): Call<ContentResponse<T>> {
        return ContentResponseCall(delegate.clone(), successType, httpResponseLogger)
    }

    override fun isCanceled(): Boolean {
        return delegate.isCanceled
    }

    override fun cancel() {
        delegate.cancel()
    }

    override fun execute(): Response<ContentResponse<T>> {
        return throw  UnsupportedOperationException()
    }

    override fun request(): Request {
        return delegate.request()
    }

    override fun timeout(): Timeout {
        return delegate.timeout()
    }
}
