/*
 * Stores a list of RegionEntity rows exactly as given, with the injected IO dispatcher passed to
 * the UseCase base.
 */
package ru.ixberix.migrant.feature.elapdata.domain.usecase

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher

import ru.ixberix.migrant.core.common.di.IoDispatcher
import ru.ixberix.migrant.feature.elapdata.data.storage.ElapDatabase
import ru.ixberix.migrant.feature.elapdata.data.storage.entities.RegionEntity
import ru.ixberix.migrant.utils.UseCase

class SaveRegionsToLocalStorageUseCase @Inject constructor(
    private val regionsStorage: ElapDatabase,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase.EmptyResult<List<RegionEntity>>(dispatcher) {

    override suspend fun execute(data: List<RegionEntity>) {
        // No mapping or filtering happens here, so an empty list reaches saveAllRegions unchanged.
        regionsStorage.regionsDao().saveAllRegions(data)
    }
}
