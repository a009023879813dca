package ru.ixberix.migrant.feature.elapdata.domain.usecase

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher

import ru.ixberix.migrant.core.common.di.IoDispatcher
import ru.ixberix.migrant.feature.elapdata.data.repository.ElapDictionariesRepository
import ru.ixberix.migrant.utils.UseCase

/**
 * Regions come back typed as ElapGoalsResponse, the same priority-ordered shape as the goals;
 * runs on the IO dispatcher.
 */
class LoadRemoteRegionsUseCase @Inject constructor(
    private val regionsRepository: ElapDictionariesRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher
): UseCase.NoParam<ElapGoalsResponse>(dispatcher) {
    override suspend fun execute(): ElapGoalsResponse {
        return regionsRepository.loadRemoteRegions()
    }
}
