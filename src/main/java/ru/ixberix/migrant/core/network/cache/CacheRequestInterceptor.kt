/*
 * Attaches CacheParams to each request through CacheParamsProvider and turns the request mode into
 * a Cache-Control header on the request. For ForceNetwork, it falls back to a cached copy when the
 * network call throws.
 */
package ru.ixberix.migrant.core.network.cache

import java.util.concurrent.TimeUnit

import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.Response
import ru.ixberix.migrant.core.network.cache.CacheConfig.RequestMode
import ru.ixberix.migrant.core.network.cache.CacheParamsProvider.Companion.cacheParams

class CacheRequestInterceptor(
    private val cacheParamsProvider: CacheParamsProvider,
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = cacheParamsProvider.applyCacheParams(chain.request())

        val cacheParams = originalRequest.cacheParams
        val requestMode = cacheParams?.requestMode

        val cacheControl = CacheControl.Builder()
            .apply {
                // Normal accepts a cached copy at most maxAgeForRequest seconds old. IgnoreCache,
                // ForceNetwork and requests without cache settings (null) send no-cache, so the
                // server is asked. ForceCache adds only-if-cached, so OkHttp serves the request
                // from the cache alone.
                when (requestMode) {
                    RequestMode.Normal -> {
                        maxAge(cacheParams.maxAgeForRequest, TimeUnit.SECONDS)
                    }

                    RequestMode.IgnoreCache, RequestMode.ForceNetwork, null -> {
                        noCache()
                    }

                    RequestMode.ForceCache -> {
                        onlyIfCached()
                        maxAge(cacheParams.maxAgeForRequest, TimeUnit.SECONDS)
                    }
                }
            }
            .build()

        val requestWithCacheControl = originalRequest.newBuilder()
            .cacheControl(cacheControl)
            .build()

        return try {
            chain.proceed(requestWithCacheControl)
        } catch (e: Throwable) {
            // Fall back to the cached response; if that fails too, the original error is rethrown
            if (cacheParams?.requestMode == RequestMode.ForceNetwork) {
                try {
                    val cachedResponse = chain.proceed(
                        originalRequest.newBuilder()
                            .cacheControl(
                                CacheControl.Builder()
                                    .onlyIfCached()
                                    .maxAge(cacheParams.maxAgeForRequest, TimeUnit.SECONDS)
                                    .build()
                            )
                            .build()
                    )
                    // OkHttp answers an only-if-cached request it cannot satisfy with a 504. A 504
                    // therefore means there is no usable copy, so that response is closed and the
                    // network error is thrown.
                    if (cachedResponse.code != 504) {
                        return cachedResponse
                    }
                    cachedResponse.close()
                } catch (_: Throwable) {
                }
            }

            throw e
        }
    }

}
