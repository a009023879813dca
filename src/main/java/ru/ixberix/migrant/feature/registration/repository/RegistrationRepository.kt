/*
 * Declares the suspending registration operations: email and SNILS lookups that return lists of
 * matches, and a submission that returns the server's reply.
 */
package ru.ixberix.migrant.feature.registration.repository

import ru.ixberix.migrant.feature.registration.network.FindResultItem
import ru.ixberix.migrant.feature.registration.network.SendRegistrationDataApiModel
import ru.ixberix.migrant.feature.registration.network.SendRegistrationDataResponseApiModel

interface RegistrationRepository {

    suspend fun findEmail(email: String): List<FindResultItem>

    suspend fun findSnils(snils: String): List<FindResultItem>

    /**
     * Takes the full submission model and yields the decoded reply with activation type, switch
     * and optional email data.
     */
    suspend fun saveRegistrationData(data: SendRegistrationDataApiModel): SendRegistrationDataResponseApiModel
}
