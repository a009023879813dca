/*
 * Stamps each outgoing OkHttp request with a User-Agent made of the vendor mnemonic from AuthPrefs
 * and a fixed build suffix. intercept hands the request to addHeaders and proceeds with whatever
 * it returns. A Retrofit method whose @Headers already names User-Agent keeps its own value.
 */
package ru.ixberix.migrant.core.network.interceptor

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import retrofit2.Invocation
import retrofit2.http.Headers
import ru.ixberix.migrant.data.prefs.AuthPrefs

class UserAgentInterceptor(
    val authPrefs: AuthPrefs
) : Interceptor {
    companion object {
        const val USER_AGENT_HEADER = "User-Agent"
        private const val USER_AGENT_WEBVIEW = "mp_ruid_android"

        fun getUserAgent(authPrefs: AuthPrefs) = "${authPrefs.vendorMnemonic}/1.0.1.327"
        fun getUserAgentWebView() = USER_AGENT_WEBVIEW
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        return chain.proceed(addHeaders(chain.request()))
    }

    private fun addHeaders(request: Request): Request {
        // Requests without a Retrofit Invocation tag, or methods without @Headers, give an empty
        // array, so the header is added.
        val methodAnnotations = request
            .tag(Invocation::class.java)
            ?.method()
            ?.getAnnotation(Headers::class.java)
            ?.value ?: emptyArray()

        // A User-Agent declared via @Headers on the API method takes precedence
        methodAnnotations.forEach { headerAnnotation ->
            if (headerAnnotation.startsWith("$USER_AGENT_HEADER:")) {
                return request
            }
        }

        return request.newBuilder()
            .header(USER_AGENT_HEADER, getUserAgent(authPrefs))
            .build()
    }
}
