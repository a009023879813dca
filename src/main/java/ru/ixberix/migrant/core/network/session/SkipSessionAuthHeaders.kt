/*
 * An annotation that EsiaAuthHeadersInterceptor checks so that a Retrofit call is sent without
 * auth headers or a session tag.
 */
package ru.ixberix.migrant.core.network.session

import okhttp3.Request
import retrofit2.Invocation

/**
 * [EsiaAuthHeadersInterceptor] and [SessionAuthenticator] skipAuthHeaders with this annotation
 */

@Repeatable
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class SkipSessionAuthHeaders {

    companion object {

        /**
         * Reads the annotation through Retrofit's Invocation tag. Requests not built by Retrofit
         * report false.
         */
        val Request.skipSessionAuthHeaders: Boolean
            get() = tag(Invocation::class.java)
                ?.method()
                ?.isAnnotationPresent(SkipSessionAuthHeaders::class.java)
                ?: false
    }

}
