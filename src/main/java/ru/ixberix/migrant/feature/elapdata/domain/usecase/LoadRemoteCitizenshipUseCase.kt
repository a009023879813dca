/*
 * Fetches the citizenship dictionary from ElapDictionariesRepository; the @IoDispatcher-qualified
 * dispatcher goes to the NoParam UseCase base, so no input is taken.
 */
package ru.ixberix.migrant.feature.elapdata.domain.usecase

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher

import ru.ixberix.migrant.core.common.di.IoDispatcher
import ru.ixberix.migrant.feature.elapdata.data.repository.ElapDictionariesRepository
import ru.ixberix.migrant.utils.UseCase

class LoadRemoteCitizenshipUseCase @Inject constructor(
    private val countriesRepository: ElapDictionariesRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher
): UseCase.NoParam<ElapCitizenshipResponse>(dispatcher) {
    /**
     * Shares its result type with LoadRemoteBirthCountriesUseCase; only the repository call
     * differs.
     */
    override suspend fun execute(): ElapCitizenshipResponse {
        return countriesRepository.loadRemoteCitizenship()
    }
}
