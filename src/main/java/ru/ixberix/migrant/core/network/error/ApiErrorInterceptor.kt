/*
 * Wraps OkHttp calls and turns failures into ApiException. Transport failures become
 * NetworkConnection. Responses that arrive are checked by error processors, and a server-level
 * error becomes ServerError. For each response, the processors come from the ApiErrorConfig
 * annotations on the Retrofit method or its interface, which are cached per Method, followed by
 * the defaults that the constructor lambda gives for the status code. A successful response throws
 * only if some processor finds an error in its body. Any non-2xx, non-redirect response always
 * throws. The responseLogger runs once for every response received, with the parsed error or null.
 */
package ru.ixberix.migrant.core.network.error

import java.lang.reflect.Method
import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.ConcurrentHashMap
import javax.net.ssl.SSLException
import kotlin.reflect.KClass
import kotlin.reflect.full.createInstance
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.asResponseBody
import okhttp3.ResponseBody.Companion.toResponseBody
import okhttp3.internal.http2.StreamResetException
import org.lighthousegames.logging.logging
import retrofit2.Invocation

/**
 * Добавление обработки ошибок запросов
 * [responseLogger] - Логгер ответов от сервера с сообщением ошибки и полученным [Response].
 * Срабатывает как в случае успешной загрузки, так и при ошибке.
 *
 * [defaultApiErrorResponseProcessor] - Обработчик общей ошибки запроса (произошедшей или из-за некорректного ответа сервера)
 * принимает код HTTP ответа и возвращает список процессоров для обработки ошибки (последовательно).
 */

private typealias ApiErrorResponseProcessors = List<KClass<out ApiErrorResponseProcessor>>

class ApiErrorInterceptor(
    private val responseLogger: (Response, ApiError?) -> Unit,
    private val defaultApiErrorResponseProcessor: (Int) -> ApiErrorResponseProcessors,

) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        logging("ApiErrorInterceptor").e { "intercept" }
        val response = try {
            chain.proceed(request)
        } catch (e: Throwable) {
            // A cancelled call is detected by its message and rethrown unchanged, so it is neither
            // wrapped nor logged.
            if (e.message == "Canceled") {
                throw e
            }
            throw mapException(e, "proceedRequest")
        }
        // runCatching catches whatever checkForApiError throws. The logger gets an ApiError only
        // when the failure is a ServerError, and the exception then goes through mapException
        // before it is rethrown.
        return runCatching {
            checkForApiError(response)
        }.onSuccess {
            logging("ApiErrorInterceptor").e { "onSuccess" }
            responseLogger(response, null)
        }.onFailure {
            responseLogger(response, (it as? ApiException.ServerError)?.apiError)
            logging("ApiErrorInterceptor").e { "onFailure $it" }
            throw mapException(it, "checkForApiError")
        }.getOrThrow()
    }


    private fun checkForApiError(response: Response): Response {
        // Redirects are returned before any processor lookup or body reading.
        if (response.isRedirect) {
            return response
        }
        val processors = getApiErrorProcessors(response)
        // A 2xx response with processors is still inspected. For example, a 200 whose body a
        // processor parses into an error throws ServerError with httpCode 200. The sequence stops
        // at the first non-null error.
        if (response.isSuccessful) {
            if (processors.isEmpty()) {
                return response
            }
            val error = processors.asSequence()
                .map { parseApiError(response, it) }
                .firstNotNullOfOrNull { it }
            error?.let {
                throwServerError(response, error)
            }
            return response
        }

        // The body is read fully into a string and rebuilt. The original body is consumed by this
        // read, and the buffered copy can then be read again by each processor and attached to the
        // exception.
        val errorResponse = response.newBuilder()
            .body(
                response.body?.string()?.let { bodyStr ->
                    bodyStr.toResponseBody(response.body?.contentType())
                }
            )
            .build()

        val error = processors.asSequence()
            .mapNotNull { parseApiError(errorResponse, it) }
            .firstOrNull()
        // This throws even when no processor yields an error, so every non-2xx response ends in
        // ServerError.
        throwServerError(response, error, errorResponse)
    }

    private fun throwServerError(
        response: Response,
        error: ApiError? = null,
        errorResponse: Response? = null
    ): Nothing {
        // Joins the message and the code, for example "Bad input | 42". A null or empty
        // errorMessage falls back to the HTTP reason phrase.
        val message = listOf(
            error?.errorMessage.let {
                if (it.isNullOrEmpty()) null else it
            } ?: response.message,
            error?.errorCode
        ).joinToString(" | ")
        // On the success path errorResponse is null, so the exception carries no response body.
        throw ApiException.ServerError(
            message = message,
            httpCode = response.code,
            apiError = error,
            response = errorResponse
        )
    }

    private fun parseApiError(
        response: Response,
        processorCls: KClass<out ApiErrorResponseProcessor>,
    ): ApiError? {
        return runCatching {
            // A Kotlin object processor is reused. Any other processor is created anew on each
            // call, which needs a constructor callable without arguments.
            return@runCatching processorCls.objectInstance.let {
                it ?: processorCls.createInstance()
            }.parseError(
                response.newBuilder()
                    .body(
                        response.body?.run {
                            // Peeked copy keeps the original body readable for later processors
                            source().peek().asResponseBody(contentType(), contentLength())
                        }
                    )
                    .build()
            )
        }.onFailure {
            // Any failure, whether in creating the processor or in parsing, is logged and turned
            // into null, so the next processor is tried.
            logException(
                "parseApiError",
                it
            )
        }.getOrNull()
    }

    private fun getApiErrorProcessors(response: Response) =
        getErrorInfoAnnotations(response.request).let {
            // At most one annotation is chosen. One whose codes list the status wins; otherwise,
            // for failed responses only, one with empty codes is used. For example, with
            // codes=[400] → P1 and a catch-all P2: a 400 gives [P1]+defaults, a 500 gives
            // [P2]+defaults, and a 200 gives defaults only.
            it.find { err ->
                err.codes.contains(response.code)
            } ?: it.find { err ->
                !response.isSuccessful && err.codes.isEmpty()
            }
        }
            ?.let {
                listOf(it.errorProcessor)
            }.orEmpty() + defaultApiErrorResponseProcessor(response.code)

    // Only requests made through Retrofit carry an Invocation tag. Other requests get no
    // annotations and use only the defaults.
    private fun getErrorInfoAnnotations(request: Request) =
        request.tag(Invocation::class.java)?.method()?.let { method ->
            annotationsCache.getOrPut(method) {
                // Method annotations are placed before class annotations, so find prefers a
                // matching method-level config.
                method.getAnnotationsByType(ApiErrorConfig::class.java).let {
                    if (it.isEmpty()) {
                        method.declaringClass.getAnnotationsByType(ApiErrorConfig::class.java)
                            .let { declAnnotations ->
                                if (declAnnotations.isEmpty()) {
                                    emptyAnnotationsArray
                                } else {
                                    it + declAnnotations
                                }
                            }
                    } else {
                        it + method.declaringClass.getAnnotationsByType(ApiErrorConfig::class.java)
                    }
                }
            }
        } ?: emptyAnnotationsArray

    private companion object {
        /**
         * Lives in the companion object, so the cache is shared by all interceptor instances and
         * is never cleared.
         */
        private val annotationsCache = ConcurrentHashMap<Method, Array<ApiErrorConfig>>()
        private val emptyAnnotationsArray = emptyArray<ApiErrorConfig>()
    }

    // Known socket, SSL, DNS and stream-reset failures become NetworkConnection. An existing
    // ApiException passes through unchanged. Anything else is logged and returned as is.
    private fun mapException(throwable: Throwable, loggingTag: String) = when (throwable) {
        is SSLException,
        is ConnectException,
        is SocketException,
        is SocketTimeoutException,
        is StreamResetException,
        is UnknownHostException,
        -> ApiException.NetworkConnection(throwable)

        is ApiException -> throwable
        else -> {
            logException(loggingTag, throwable)
            throwable
        }
    }

    private fun logException(
        loggingTag: String,
        error: Throwable
    ) {
        // The log tag combines the call site with this class's canonical name.
        val log = logging("ApiErrorInterceptor/$loggingTag${"[${javaClass.canonicalName}]"}")
        log.e(error) { }
    }
}
