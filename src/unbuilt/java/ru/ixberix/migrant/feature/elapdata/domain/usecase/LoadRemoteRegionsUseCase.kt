package ru.ixberix.migrant.feature.elapdata.domain.usecase

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher

import ru.ixberix.migrant.core.common.di.IoDispatcher
import ru.ixberix.migrant.feature.elapdata.data.repository.ElapDictionariesRepository
import ru.ixberix.migrant.utils.UseCase

/**
 * Regions come back typed as ElapCountriesResponse, the same shape as the country dictionaries;
 * runs on the IO dispatcher.
 */
class LoadRemoteRegionsUseCase @Inject constructor(
    private val regionsRepository: ElapDictionariesRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher
): UseCase.NoParam<ElapCountriesResponse>(dispatcher) {
    override suspend fun execute(): ElapCountriesResponse {
        return regionsRepository.loadRemoteRegions()
    }
}
