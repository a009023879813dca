/*
 * Retrofit interface for registering a push token: the suspending POST sends the request body, and
 * error responses are handled by EsiaPushApiErrorResponseBodyProcessor, named in ApiErrorConfig.
 */
package ru.ixberix.migrant.core.push.network

import retrofit2.http.Body
import retrofit2.http.POST
import ru.ixberix.migrant.core.network.error.ApiErrorConfig
import ru.ixberix.migrant.core.push.network.error.EsiaPushApiErrorResponseBodyProcessor
import ru.ixberix.migrant.core.push.network.model.RegisterEsiaPushTokenRequest

@Suppress("unused")
interface EsiaPushRestApi {

    @POST(Urls.REGISTER_PUSH_TOKEN)
    @ApiErrorConfig(errorProcessor = EsiaPushApiErrorResponseBodyProcessor::class)
    suspend fun registerPushToken(@Body body: RegisterEsiaPushTokenRequest)

    private object Urls {
        // Without a leading slash, Retrofit resolves this path relative to the base URL.
        const val REGISTER_PUSH_TOKEN = "esia-rs/api/public/v1/trm/push"
    }
}
