/*
 * OkHttp interceptor that records one Sentry HTTP breadcrumb per request, labelled with the
 * Retrofit path template rather than the concrete URL. The template is read from the annotation on
 * the service method found through the request's Invocation tag. Both success and failure add a
 * breadcrumb before the response or exception is passed on.
 */
package ru.obvera.sentry

import io.sentry.Breadcrumb
import io.sentry.Sentry
import io.sentry.SentryLevel
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import retrofit2.Invocation
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HEAD
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT

class SentryInterceptor() : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val method = request.method
        val path = when(method) {
            "GET" -> findRetrofitAnnotation<GET>(request)?.value
            "PUT" -> findRetrofitAnnotation<PUT>(request)?.value
            "HEAD" -> findRetrofitAnnotation<HEAD>(request)?.value
            "POST" -> findRetrofitAnnotation<POST>(request)?.value
            "PATCH" -> findRetrofitAnnotation<PATCH>(request)?.value
            "DELETE" -> findRetrofitAnnotation<DELETE>(request)?.value
            else -> null
        } ?: "unknown"

        val result: Result<Response> = runCatching { chain.proceed(request) }
        result.onSuccess { response ->
            val bc = Breadcrumb.http(path, request.method, response.code)
            // Milliseconds between send and receive; for example, sent at 1000 and received at
            // 1250 gives 250.
            bc.setData("response_time", response.receivedResponseAtMillis - response.sentRequestAtMillis)
            // contentLength is -1 when unknown, so only positive sizes are recorded.
            request.body?.contentLength()?.let { if (it > 0) bc.setData("request_body_size", it) }
            response.body?.contentLength()?.let { if (it > 0) bc.setData("response_body_size", it) }
            Sentry.addBreadcrumb(bc)
        }
        result.onFailure { failure ->
            val bc = Breadcrumb.http(path, request.method)
            bc.level = SentryLevel.ERROR
            bc.setData("network_error", failure.message ?: failure.toString())
            Sentry.addBreadcrumb(bc)
        }
        // Rethrows the original exception after the error breadcrumb has been added.
        return result.getOrThrow()
    }

    private inline fun <reified T : Annotation> findRetrofitAnnotation(request: Request): T? {
        return request.tag(Invocation::class.java)?.let {
            it.method().annotations.filterIsInstance<T>().firstOrNull()
        }
    }
}
