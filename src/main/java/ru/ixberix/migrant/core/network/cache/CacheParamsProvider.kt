/*
 * Works out the cache settings for one OkHttp request made through Retrofit. It finds the invoked
 * method from the Invocation tag and merges cache annotations from that method and its declaring
 * type. A RequestParams tag on the request can then override the lifetime and the mode. The result
 * is stored as a CacheParams tag, which both interceptors read through the cacheParams extension.
 * Annotation lookups are memoised per Method in one map shared by all instances.
 */
package ru.ixberix.migrant.core.network.cache

import java.lang.reflect.AnnotatedElement
import java.lang.reflect.Method
import java.util.concurrent.ConcurrentHashMap

import okhttp3.Request

import retrofit2.Invocation
import ru.ixberix.migrant.core.network.cache.CacheConfig.CacheTime
import ru.ixberix.migrant.core.network.cache.CacheConfig.Mode
import ru.ixberix.migrant.core.network.cache.CacheConfig.RequestMode
import ru.ixberix.migrant.core.network.cache.CacheConfig.RequestParams

class CacheParamsProvider(
    private val httpCacheManager: HttpCacheManager,
) {

    fun applyCacheParams(request: Request): Request {
        // When caching is disabled, the request comes back unchanged, so cacheParams is null for
        // it further down the chain.
        val cacheParams = getCacheParams(request) ?: return request

        return request.newBuilder()
            .tag(CacheParams::class.java, cacheParams)
            .tag(RequestParams::class.java, null)
            .build()
    }

    private fun getCacheParams(request: Request): CacheParams? {
        return when (val config = getAnnotationsConfig(request)) {
            AnnotationsConfig.DisableCache -> null
            is AnnotationsConfig.UseCache -> {
                val requestParams = request.tag(RequestParams::class.java)

                val defaultMaxAge = when (config.time.time) {
                    CacheTime.Default -> httpCacheManager.getDefaultCacheTime(request.url)
                    CacheTime.Custom -> config.time.customSeconds
                    CacheTime.Unlimited -> Int.MAX_VALUE
                }
                // The per-request maxAge only limits how old a cached copy may be when it is read.
                // maxAgeForResponse keeps the annotation value. For example, @Time(Custom,
                // customSeconds = 600) combined with a RequestParams maxAge of 60 gives 60 for the
                // request and 600 for the response.
                val maxAgeForRequest = requestParams?.maxAge ?: defaultMaxAge

                // Mode priority is the RequestParams mode first, then the Mode annotation (method
                // before declaring type), then Normal.
                val requestMode = requestParams?.requestMode
                    ?: config.mode?.mode
                    ?: RequestMode.Normal
                val ignoreNoStore = config.time.ignoreNoStore
                CacheParams(
                    maxAgeForRequest = maxAgeForRequest,
                    maxAgeForResponse = defaultMaxAge,
                    requestMode = requestMode,
                    ignoreNoStore = ignoreNoStore
                )
            }
        }
    }

    private fun getAnnotationsConfig(request: Request): AnnotationsConfig {
        // Requests without an Invocation tag have no service method and are never cached.
        val method = request.tag(Invocation::class.java)?.method() ?: return AnnotationsConfig.DisableCache

        // getOrPut on a ConcurrentHashMap may run the block more than once under contention, but
        // only the first stored value is kept. If the block throws, nothing is stored, and the
        // same error repeats on every call.
        return annotationsConfigCache.getOrPut(method) {
            val inter = method.declaringClass

            method.validateAnnotations()
            inter.validateAnnotations()

            // DisableCache on the method wins over any Time annotation. Without a Time annotation
            // on either the method or its type, caching stays off.
            if (method.hasDisableCacheAnnotation()) {
                AnnotationsConfig.DisableCache
            } else {
                val time = method.findTimeAnnotation() ?: inter.findTimeAnnotation()
                if (time == null) {
                    AnnotationsConfig.DisableCache
                } else {
                    AnnotationsConfig.UseCache(
                        time = time,
                        mode = method.findModeAnnotation() ?: inter.findModeAnnotation(),
                    )
                }
            }
        }
    }

    internal class CacheParams(
        val maxAgeForRequest: Int,
        val maxAgeForResponse: Int,
        val requestMode: RequestMode,
        val ignoreNoStore: Boolean,
    )

    private fun AnnotatedElement.validateAnnotations() {
    }

    private fun AnnotatedElement.hasDisableCacheAnnotation(): Boolean {
        return isAnnotationPresent(CacheConfig.DisableCache::class.java)
    }

    private fun AnnotatedElement.findModeAnnotation(): Mode? {
        return getAnnotation(Mode::class.java)
    }

    private fun AnnotatedElement.findTimeAnnotation(): CacheConfig.Time? {
        return getAnnotation(CacheConfig.Time::class.java)?.also { annotation ->
            check(annotation.time != CacheTime.Custom || annotation.customSeconds > 0) {
                "`customSeconds` must be > 0 for CacheTime.Custom at ${getLocation()}"
            }
        }
    }


    private fun AnnotatedElement.getLocation(): String {
        return when (this) {
            is Method -> {
                "${declaringClass.name}.$name"
            }
            is Class<*> -> {
                name
            }
            else -> {
                toString()
            }
        }
    }

    private sealed interface AnnotationsConfig {

        object DisableCache : AnnotationsConfig

        class UseCache(
            val time: CacheConfig.Time,
            val mode: Mode?,
        ) : AnnotationsConfig
    }

    companion object {
        private val annotationsConfigCache = ConcurrentHashMap<Method, AnnotationsConfig>()

        internal val Request.cacheParams: CacheParams?
            get() = tag(CacheParams::class.java)
    }
}
