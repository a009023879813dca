/*
 * Fetches the goals dictionary from ElapDictionariesRepository; the @IoDispatcher-qualified
 * dispatcher goes to the NoParam UseCase base, so no input is taken.
 */
package ru.ixberix.migrant.feature.elapdata.domain.usecase

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher

import ru.ixberix.migrant.core.common.di.IoDispatcher
import ru.ixberix.migrant.feature.elapdata.data.repository.ElapDictionariesRepository
import ru.ixberix.migrant.utils.UseCase

class LoadRemoteGoalsUseCase @Inject constructor(
    private val repository: ElapDictionariesRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher
): UseCase.NoParam<ElapGoalsResponse>(dispatcher) {
    /**
     * ElapGoalsResponse is also the result type LoadRemoteRegionsUseCase uses for regions.
     */
    override suspend fun execute(): ElapGoalsResponse {
        return repository.loadRemoteGoals()
    }
}
