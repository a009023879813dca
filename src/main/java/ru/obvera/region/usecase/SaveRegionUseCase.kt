/*
 * Saves a region string through RegionRepository as a use case with no result. The dispatcher
 * qualified with IoDispatcher is passed to the UseCase.EmptyResult base.
 */
package ru.obvera.region.usecase

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher

import ru.ixberix.migrant.core.common.di.IoDispatcher
import ru.ixberix.migrant.utils.UseCase
import ru.obvera.region.network.RegionRepository

class SaveRegionUseCase @Inject constructor(
    val regionRepository: RegionRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher
) :
    UseCase.EmptyResult<String>(dispatcher) {

    /**
     * The region reaches the repository unchanged; nothing is checked here.
     */
    override suspend fun execute(region: String) {
        // No errors are caught here, so any exception from saveRegion propagates out of execute to
        // its caller.
        regionRepository.saveRegion(region)
    }
}
