/*
 * Repeats a Retrofit call whose method carries PollingConfig, sending the request again after a
 * pause while the config's response processor reports the response as active. The config comes
 * from the Invocation tag, and an optional PollingCallback comes from the request's own tag. The
 * callback can stop polling; this closes the response and throws PollingTimeoutException. Each new
 * send closes the previous response first.
 */
package ru.ixberix.migrant.core.network.utils.polling

import java.time.Duration
import java.time.Instant
import kotlin.math.max
import kotlin.reflect.full.createInstance
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import retrofit2.Invocation

class PollingResponseInterceptor(
    private val minRepeatTimeoutMs: Long
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val beginTime = Instant.now()
        val request = chain.request()
        var response: Response = chain.proceed(request)
        val pollingConfig = getPollingConfig(request)

        // Calls without the annotation, and responses served from cache, are returned after a
        // single send.
        if (pollingConfig == null || response.cacheResponse != null) return response

        // A Kotlin object processor is reused. Any other class is built through its no-argument
        // constructor on every intercepted call.
        val responseProcessor = pollingConfig.responseProcessor.objectInstance ?: pollingConfig.responseProcessor.createInstance()
        val pollingCallback = getPollingCallback(request)
        repeat(pollingConfig.repeatLimit) { i ->
            if (!responseProcessor.isActive(response) || Duration.between(beginTime, Instant.now()).toMillis() >= 30000) {
                return response
            }
            val shouldRepeat = pollingCallback
                ?.onRepeat(i + 1, Duration.between(beginTime, Instant.now()))
                ?: true
            if (shouldRepeat) {
                // The pause is the larger of the two timeouts. For example, a minimum of 500 and
                // an annotation value of 1000 give 1000 ms.
                Thread.sleep(max(minRepeatTimeoutMs, pollingConfig.repeatTimeoutMs))
                response.close() // закрываем предыдущий ответ
                response = chain.proceed(request)
            } else {
                response.close()
                throw PollingTimeoutException()
            }
        }
        // The last response after repeatLimit resends still gets one check. With repeatLimit 0,
        // only the initial response is checked.
        if (!responseProcessor.isActive(response)) {
            return response
        }
        response.close()
        throw PollingTimeoutException()
    }

    private fun getPollingConfig(request: Request): PollingConfig?  {
        return request.tag(Invocation::class.java)?.method()
            ?.getAnnotation(PollingConfig::class.java)
            ?.also { check(it.repeatTimeoutMs >= 0) }
            ?.also { check(it.repeatLimit >= 0) }
    }

    private fun getPollingCallback(request: Request): PollingCallback? {
        return request.tag(PollingCallback::class.java)
    }
}
