/*
 * Retrofit interface whose single suspend GET sends a verify token as the verify_token query
 * parameter under the proxy path and decodes a boolean result.
 */
package ru.ixberix.migrant.feature.captcha.network

import retrofit2.http.GET
import retrofit2.http.Query

interface CaptchaEpguRestApi {

    @GET(Urls.CAPTCHA_VERIFY_GET)
    suspend fun getCaptchaVerify(@Query("verify_token") verifyToken: String): GetCaptchaVerifyResponse

    object Urls {
        private const val LK_PROXY = "/api/mp-bio-proxy/v1"
        const val CAPTCHA_VERIFY_GET = "${LK_PROXY}/captcha-verification/result"
    }
}
