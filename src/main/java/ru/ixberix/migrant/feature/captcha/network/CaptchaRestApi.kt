/*
 * Retrofit interface for a captcha service. A type request takes a language parameter. The other
 * calls identify the session through the captchaSession header to fetch audio or image bytes,
 * renew the session, or post an answer for verification.
 */
package ru.ixberix.migrant.feature.captcha.network

import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

interface CaptchaRestApi {

    @GET(Urls.INIT_CAPTCHA)
    suspend fun initCaptcha(@Query("lang") lang: String): InitCapthcaResponse

    /**
     * The raw Response keeps the status and the unparsed body, so the caller reads the audio bytes
     * itself.
     */
    @GET(Urls.CAPTCHA_VOICE)
    suspend fun captchaVoice(@Header("captchaSession") sessionId: String): Response<ResponseBody>

    @GET(Urls.CAPTCHA_IMG)
    suspend fun captchaImg(@Header("captchaSession") sessionId: String): Response<ResponseBody>

    /**
     * Returns a new captcha type and session id, decoded from JSON.
     */
    @GET(Urls.CAPTCHA_RENEW)
    suspend fun captchaRenew(@Header("captchaSession") sessionId: String): CaptchaRenewResponse

    @POST(Urls.CAPTCHA_VERIFY_POST)
    suspend fun postCaptchaVerify(
        @Header("captchaSession") sessionId: String,
        @Body data: PostCaptchaVerifyBody
    ): PostCaptchaVerifyResponse

    object Urls {
        const val INIT_CAPTCHA = "/captcha/api/public/v2/type"
        const val CAPTCHA_VOICE = "/captcha-audio-service/api/public/v2/voice"
        const val CAPTCHA_IMG = "/captcha/api/public/v2/image"
        const val CAPTCHA_RENEW = "/captcha/api/public/v2/renew"
        const val CAPTCHA_VERIFY_POST = "/captcha/api/public/v2/verify"
    }
}
