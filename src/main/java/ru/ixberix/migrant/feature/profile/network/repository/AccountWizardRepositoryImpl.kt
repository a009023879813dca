/*
 * Implements AccountWizardRepository by passing each call straight to one of two Retrofit
 * services. The assurance level comes from the EPGU service, while bank lists and code checks go
 * to the ESIA service. Nothing is cached, mapped or caught here, so network and parsing exceptions
 * reach the caller unchanged.
 */
package ru.ixberix.migrant.feature.profile.network.repository

import javax.inject.Inject
import ru.ixberix.migrant.data.profile.model.responses.ContentResponse
import ru.ixberix.migrant.feature.profile.network.api.EpguAccountWizardApiService
import ru.ixberix.migrant.feature.profile.network.api.EsiaAccountWizardApiService
import ru.ixberix.migrant.feature.profile.network.responses.BankDto
import ru.ixberix.migrant.feature.profile.network.responses.UserAssuranceLevelResponse

internal class AccountWizardRepositoryImpl @Inject constructor(
    private val epguApiService: EpguAccountWizardApiService,
    private val esiaApiService: EsiaAccountWizardApiService,
) : AccountWizardRepository {

    override suspend fun getUserAssuranceLevel(): ContentResponse<UserAssuranceLevelResponse> {
        return epguApiService.getUserAssuranceLevel()
    }

    /**
     * An override inherits the interface's default, so callers who omit isTrusted pass null here.
     */
    override suspend fun getBanksForValidation(isTrusted: Boolean?): List<BankDto> {
        return esiaApiService.getBanksForValidation(
            isTrusted = isTrusted
        )
    }

    override suspend fun checkCode(userId: String, code: String): ContentResponse<Unit> {
        return esiaApiService.checkCode(userId = userId, code = code)
    }
}
