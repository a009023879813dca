/*
 * Declares a Retrofit POST call that starts self-registration, sending StartSelfRegistrationBody
 * as the request body and suspending until the decoded response arrives.
 */
package ru.ixberix.migrant.feature.biometria.network

import retrofit2.http.Body
import retrofit2.http.POST

interface BiometriaEpguRestApi {

    @POST(Urls.START_SELF_REGISTRATION)
    suspend fun startSelfRegistration(@Body body: StartSelfRegistrationBody): StartSelfRegistrationResponse

    object Urls {
        /**
         * The leading slash makes Retrofit resolve this path against the host root, dropping any
         * path in the base URL.
         */
        const val START_SELF_REGISTRATION: String = "/api/mp-bio-proxy/v1/start-self-registration"
        const val VOICE = "sound"
        const val AUDIO_WAV = "audio/wav"
        const val SHORT = "short"
        const val LONG = "long"
        const val FOREIGN_PASSPORT = "photo_foreign_passport"
    }
}
