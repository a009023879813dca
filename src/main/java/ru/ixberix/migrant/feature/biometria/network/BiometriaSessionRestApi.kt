/*
 * Declares Retrofit suspend endpoints for the biometric proxy: multipart uploads of a selfie or
 * voice sample with collection data and metrics for a quality check, a document photo upload, and
 * a result fetch. Paths and media strings live in the nested Urls object, and templated path
 * segments are filled from @Path arguments.
 */
package ru.ixberix.migrant.feature.biometria.network

import okhttp3.MultipartBody
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import ru.ixberix.migrant.core.network.utils.polling.PollingConfig

interface BiometriaSessionRestApi {

    @Multipart
    @POST(Urls.POST_SELFIE)
    suspend fun postBiometria(
        @Part photo: MultipartBody.Part,
        @Part bioCollecting: MultipartBody.Part,
        @Part metrics: MultipartBody.Part
    ): BiometriaResponse

    /**
     * Shares its name with the selfie upload but targets the voice path; checkType replaces
     * {check_type} and, because encoded = true, is inserted without URL escaping.
     */
    @Multipart
    @POST(Urls.POST_VOICE)
    suspend fun postBiometria(
        @Part photo: MultipartBody.Part,
        @Part bioCollecting: MultipartBody.Part,
        @Path("check_type", encoded = true) checkType: String?,
        @Part metrics: MultipartBody.Part
    ): BiometriaResponse

    /**
     * Declares no return type, so no reply body is read; photoType defaults to the foreign
     * passport segment.
     */
    @Multipart
    @POST(Urls.POST_DOCUMENT_SCAN_INFO)
    suspend fun postUserDocScanBiometria(
        @Part photo: MultipartBody.Part,
        @Path("photo_type", encoded = true) photoType: String = Urls.FOREIGN_PASSPORT
    )

    @GET(Urls.GET_BIO_RESULT)
    @PollingConfig(
        repeatTimeoutMs = 3000,
        responseProcessor = BioResultPollingProcessor::class
    )
    suspend fun getBioResult(): BioResultResponse

    object Urls {
        const val GET_BIOMETRIA_INFO = "/api/public/v2/pso/{oid}/ext/vrf"
        const val POST_SELFIE = "/api/mp-bio-proxy/v1/check-quality"
        const val POST_VOICE = "/api/mp-bio-proxy/v1/check-quality/{check_type}"
        const val POST_DOCUMENT_SCAN_INFO = "/api/mp-bio-proxy/v1/upload-photo/{photo_type}"
        const val GET_BIO_RESULT = "/api/mp-bio-proxy/v1/result"
        const val PHOTO = "photo"
        const val FOREIGN_PASSPORT = "photo_foreign_passport"
        const val VOICE = "sound"
        const val AUDIO_WAV = "audio/wav"
        const val SHORT = "short"
        const val LONG = "long"
    }
}
