package ru.ixberix.migrant.core.network.cache

import java.util.concurrent.TimeUnit

import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.internal.cache.CacheStrategy
import ru.ixberix.migrant.core.network.cache.CacheParamsProvider.Companion.cacheParams

class CacheResponseInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)

        val cacheParams = request.cacheParams

        // A response for a request without CacheParams is changed only when OkHttp would otherwise
        // cache it, and then it gets no-store. This way only annotated calls end up in the cache.
        return if (cacheParams != null || CacheStrategy.isCacheable(response, request)) {

            val cacheControl = CacheControl.Builder().run {
                when {
                    cacheParams == null -> noStore()
                    // A server no-store is kept unless ignoreNoStore is set. Otherwise max-age
                    // becomes maxAgeForResponse, for example 600 for @Time(Custom, customSeconds =
                    // 600).
                    response.cacheControl.noStore && !cacheParams.ignoreNoStore -> noStore()
                    else -> maxAge(cacheParams.maxAgeForResponse, TimeUnit.SECONDS)
                }
            }.build()

            response.newBuilder()
                .removeHeader(HEADER_PRAGMA)
                .removeHeader(HEADER_CACHE_CONTROL)
                .addHeader(HEADER_CACHE_CONTROL, cacheControl.toString())
                .build()
        } else {
            response
        }
    }

    private companion object {
        @Deprecated("")
        const val HEADER_PRAGMA = "Pragma"

        @Deprecated("")
        const val HEADER_CACHE_CONTROL = "Cache-Control"
    }

}
