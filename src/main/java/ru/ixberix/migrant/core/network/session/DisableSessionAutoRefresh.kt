/*
 * Marks Retrofit service methods whose requests SessionAuthenticator must not retry after an auth
 * challenge. The extension below reads that mark from a request at runtime.
 */
package ru.ixberix.migrant.core.network.session

import okhttp3.Request
import retrofit2.Invocation

@Repeatable
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class DisableSessionAutoRefresh {
    companion object {

        /**
         * Returns false for requests without a Retrofit Invocation tag, such as ones built by
         * hand. The mark is found by reflection, so runtime retention is needed.
         */
        val Request.disableSessionAutoRefresh: Boolean
            get() = tag(Invocation::class.java)
                ?.method()
                ?.isAnnotationPresent(DisableSessionAutoRefresh::class.java)
                ?: false
    }
}
