/*
 * Fetches the birth-country dictionary from ElapDictionariesRepository; the
 * @IoDispatcher-qualified dispatcher goes to the NoParam UseCase base.
 */
package ru.ixberix.migrant.feature.elapdata.domain.usecase

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher

import ru.ixberix.migrant.core.common.di.IoDispatcher
import ru.ixberix.migrant.feature.elapdata.data.repository.ElapDictionariesRepository
import ru.ixberix.migrant.utils.UseCase

class LoadRemoteBirthCountriesUseCase @Inject constructor(
    private val countriesRepository: ElapDictionariesRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher
): UseCase.NoParam<ElapCitizenshipResponse>(dispatcher) {
    /**
     * Uses the same ElapCitizenshipResponse type as the citizenship list; only the repository
     * method called differs.
     */
    override suspend fun execute(): ElapCitizenshipResponse {
        return countriesRepository.loadRemoteBirthCountryIssued()
    }
}
