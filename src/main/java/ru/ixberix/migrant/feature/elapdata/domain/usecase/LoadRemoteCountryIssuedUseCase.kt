/*
 * Fetches the issuing-country dictionary from ElapDictionariesRepository; the
 * @IoDispatcher-qualified dispatcher goes to the NoParam UseCase base, so no input is taken.
 */
package ru.ixberix.migrant.feature.elapdata.domain.usecase

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher

import ru.ixberix.migrant.core.common.di.IoDispatcher
import ru.ixberix.migrant.feature.elapdata.data.repository.ElapDictionariesRepository
import ru.ixberix.migrant.utils.UseCase

class LoadRemoteCountryIssuedUseCase @Inject constructor(
    private val countriesRepository: ElapDictionariesRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher
): UseCase.NoParam<ElapCountriesResponse>(dispatcher) {
    /**
     * Same ElapCountriesResponse type as LoadRemoteCountriesUseCase; only the repository method
     * differs.
     */
    override suspend fun execute(): ElapCountriesResponse {
        return countriesRepository.loadRemoteCountryIssued()
    }
}
