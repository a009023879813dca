/*
 * Builds the bank list for registration. It asks AccountWizardRepository for banks used for
 * validation, maps the response to Bank models with the esiaUrl from NetworkPrefs, and returns
 * them ordered by rating.
 */
package ru.ixberix.migrant.feature.profile.domain.usecase

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher

import ru.ixberix.migrant.core.common.di.IoDispatcher
import ru.ixberix.migrant.data.prefs.NetworkPrefs
import ru.ixberix.migrant.feature.profile.domain.mappers.toTrustedBank
import ru.ixberix.migrant.feature.profile.domain.models.Bank
import ru.ixberix.migrant.feature.profile.network.repository.AccountWizardRepository
import ru.ixberix.migrant.utils.UseCase

class GetRegistrationBankListUseCase @Inject constructor(
    private val accountWizardRepository: AccountWizardRepository,
    private val networkPrefs: NetworkPrefs,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase.NoParam<List<Bank>>(dispatcher) {

    override suspend fun execute(): List<Bank> {
        // isTrusted = true requests only the trusted banks, which toTrustedBank keeps anyway.
        val response = accountWizardRepository.getBanksForValidation(isTrusted = true)

        // sortedBy is ascending and stable. Ratings 3, 1, 2 come out as 1, 2, 3, and banks with
        // equal ratings keep the order the mapper produced.
        return response.toTrustedBank(networkPrefs.esiaUrl).sortedBy { it.rating }
    }
}
