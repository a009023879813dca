/*
 * Retrofit service for the EPGU endpoint that returns the user's identity assurance level wrapped
 * in ContentResponse.
 */
package ru.ixberix.migrant.feature.profile.network.api

import retrofit2.http.GET
import ru.ixberix.migrant.data.profile.model.responses.ContentResponse
import ru.ixberix.migrant.feature.profile.network.responses.UserAssuranceLevelResponse

interface EpguAccountWizardApiService {

    /** Получение данных об уровне подтверждения личности пользователя */
    @GET(Urls.USER_DATA)
    suspend fun getUserAssuranceLevel(): ContentResponse<UserAssuranceLevelResponse>

    private object Urls {
        // The leading slash makes Retrofit resolve this path from the base URL's host root,
        // ignoring any path in the base URL.
        const val USER_DATA = "/api/lk/v1/users/data"
    }
}
