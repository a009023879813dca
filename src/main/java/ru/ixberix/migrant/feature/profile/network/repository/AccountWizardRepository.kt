/*
 * Network contract for the account wizard: the user's assurance level, the banks available for
 * validation, and checking a confirmation code for a user id.
 */
package ru.ixberix.migrant.feature.profile.network.repository

import ru.ixberix.migrant.data.profile.model.responses.ContentResponse
import ru.ixberix.migrant.feature.profile.network.responses.BankDto
import ru.ixberix.migrant.feature.profile.network.responses.UserAssuranceLevelResponse

interface AccountWizardRepository {
    suspend fun getUserAssuranceLevel(): ContentResponse<UserAssuranceLevelResponse>

    suspend fun getBanksForValidation(
        isTrusted: Boolean? = null
    ): List<BankDto>

    suspend fun checkCode(userId: String, code: String): ContentResponse<Unit>
}
