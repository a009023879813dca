/*
 * Declares the settings callers use to shape HTTP caching. Annotations on a service method or its
 * declaring type choose a cache lifetime and a request mode. A per-request RequestParams object
 * can override both. CacheParamsProvider reads the annotations and the RequestParams tag, and the
 * interceptors turn the result into Cache-Control headers.
 */
package ru.ixberix.migrant.core.network.cache

import java.util.concurrent.TimeUnit

interface CacheConfig {

    @Target(AnnotationTarget.FUNCTION, AnnotationTarget.CLASS)
    @Retention(AnnotationRetention.RUNTIME)
    annotation class Time(
        val time: CacheTime,
        val customSeconds: Int = -1,
        val ignoreNoStore: Boolean = false,
    )

    enum class CacheTime {
        Default, Custom, Unlimited
    }

    @Target(AnnotationTarget.FUNCTION, AnnotationTarget.CLASS)
    @Retention(AnnotationRetention.RUNTIME)
    annotation class Mode(val mode: RequestMode)

    @Target(AnnotationTarget.FUNCTION)
    @Retention(AnnotationRetention.RUNTIME)
    annotation class DisableCache

    enum class RequestMode {
        Normal,
        ForceNetwork,
        IgnoreCache,
        ForceCache
    }

    /**
     * The constructor is private, so instances come only from Builder or the presets below. A null
     * field means the annotation value, or failing that a built-in default, is used instead.
     */
    class RequestParams private constructor(
        val maxAge: Int? = null,
        val requestMode: RequestMode? = null,
    ) {

        class Builder {
            private var maxAge: Int? = null
            private var requestMode: RequestMode? = null

            fun maxAge(seconds: Int): Builder {
                // Each setter may run once per Builder. A second call throws IllegalStateException
                // instead of overwriting the earlier value.
                check(maxAge == null) {
                    "maxAge is already set"
                }

                check(seconds > 0) { "maxAge must be > 0" }
                maxAge = seconds
                return this
            }

            fun maxAge(time: Int, unit: TimeUnit): Builder {
                // Converts the time to seconds and clamps it to Int.MAX_VALUE. For example,
                // maxAge(2, HOURS) gives 7200, and a day count too large for Int saturates instead
                // of overflowing. The result still has to pass the positive check.
                val timeInSeconds = unit.toSeconds(time.toLong())
                maxAge(if (timeInSeconds > Int.MAX_VALUE.toLong()) Int.MAX_VALUE else timeInSeconds.toInt())
                return this
            }

            fun requestMode(mode: RequestMode): Builder {
                check(requestMode == null) {
                    "requestMode is already set"
                }
                requestMode = mode
                return this
            }

            fun build(): RequestParams {
                return RequestParams(
                    maxAge = maxAge,
                    requestMode = requestMode
                )
            }
        }

    }

    companion object {
        val NORMAL = RequestParams.Builder()
            .requestMode(RequestMode.Normal)
            .build()

        val FORCE_NETWORK = RequestParams.Builder()
            .requestMode(RequestMode.ForceNetwork)
            .build()

        val IGNORE_CACHE = RequestParams.Builder()
            .requestMode(RequestMode.IgnoreCache)
            .build()

        val FORCE_CACHE = RequestParams.Builder()
            .requestMode(RequestMode.ForceCache)
            .build()
    }
}
