/*
 * Fulfils the registration repository by forwarding each call unchanged to the injected REST API.
 * Results come straight from it, and since nothing is caught here, any exception it throws reaches
 * the caller.
 */
package ru.ixberix.migrant.feature.registration.repository

import javax.inject.Inject
import ru.ixberix.migrant.feature.registration.network.FindResultItem
import ru.ixberix.migrant.feature.registration.network.RegistrationRestApi
import ru.ixberix.migrant.feature.registration.network.SendRegistrationDataApiModel
import ru.ixberix.migrant.feature.registration.network.SendRegistrationDataResponseApiModel

class RegistrationRepositoryImpl @Inject constructor(
    private val registrationRestApi: RegistrationRestApi
) : RegistrationRepository {

    /**
     * No trimming or format check happens here, so the SNILS string reaches the API exactly as
     * given.
     */
    override suspend fun findSnils(snils: String): List<FindResultItem> {
        return registrationRestApi.findSnils(snils)
    }

    override suspend fun findEmail(email: String): List<FindResultItem> {
        return registrationRestApi.findEmail(email)
    }

    override suspend fun saveRegistrationData(data: SendRegistrationDataApiModel): SendRegistrationDataResponseApiModel {
        return registrationRestApi.saveRegistrationData(data)
    }
}
