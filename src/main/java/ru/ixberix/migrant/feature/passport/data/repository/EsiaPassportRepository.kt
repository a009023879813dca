/*
 * Reads and saves a user's passport data through two REST APIs: reads go to the profile API,
 * writes to the passport API. Both suspend methods only forward the user id and arguments, so they
 * must be called from a coroutine.
 */
package ru.ixberix.migrant.feature.passport.data.repository

import javax.inject.Inject
import ru.ixberix.migrant.data.profile.EsiaProfileRestApi
import ru.ixberix.migrant.data.profile.model.PersonalResponseApiModel
import ru.ixberix.migrant.data.profile.model.base.BaseResponse
import ru.ixberix.migrant.feature.passport.data.model.PassportDataForSaveApiModel
import ru.ixberix.migrant.feature.passport.network.EsiaPassportRestApi

class EsiaPassportRepository @Inject constructor(
    private val remoteService: EsiaProfileRestApi,
    private val passportService: EsiaPassportRestApi
) {
    suspend fun getPassportData(userId: String): PersonalResponseApiModel =
        remoteService.getPersonalData(userId, EMBED_ELEMENTS_CONTRACT)

    suspend fun savePassportData(userId: String, passportData: PassportDataForSaveApiModel): BaseResponse =
        passportService.savePassportData(userId, passportData)

    companion object {
        // Sent with every getPassportData call; it asks the profile API for documents.elements and
        // addresses.elements.
        const val EMBED_ELEMENTS_CONTRACT = "(documents.elements,addresses.elements)"
    }
}
