/*
 * Records a region selection or unselection for a trip in the local ElapDatabase through
 * selectItemsDao. It picks one of three DAO calls from the two flags in Param.
 */
package ru.ixberix.migrant.feature.elapdata.domain.usecase

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher

import ru.ixberix.migrant.core.common.di.IoDispatcher
import ru.ixberix.migrant.feature.elapdata.data.storage.ElapDatabase
import ru.ixberix.migrant.feature.elapdata.data.storage.entities.ElapSelectedItemEntity
import ru.ixberix.migrant.feature.elapdata.domain.models.ElapItem
import ru.ixberix.migrant.utils.UseCase

class RegionSelectUseCase @Inject constructor(
    private val regionsStorage: ElapDatabase,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase.EmptyResult<RegionSelectUseCase.Param>(dispatcher) {

    data class Param(val regionId: String, val selected: Boolean, val deferredDelete: Boolean, val tripId: String?)

    override suspend fun execute(data: Param) {
        /**
         * When selected is true, deferredDelete is ignored and the entity carries false. In every
         * branch, a null tripId is stored under the key "NEW".
         */
        if (data.selected) {
            regionsStorage.selectItemsDao().setItemSelected(
                ElapSelectedItemEntity(data.tripId ?: "NEW", ElapItem.Regions, data.regionId, false))
        } else {
            // Example: Param("77", false, true, null) goes to setItemUNSelectedDeferred with
            // ("NEW", Regions, "77", true).
            if (data.deferredDelete) {
                regionsStorage.selectItemsDao().setItemUNSelectedDeferred(
                    ElapSelectedItemEntity(data.tripId ?: "NEW", ElapItem.Regions, data.regionId, true))
            } else {
                // Here the entity's fourth argument is left to its default.
                regionsStorage.selectItemsDao().setItemUNSelected(
                    ElapSelectedItemEntity(data.tripId ?: "NEW", ElapItem.Regions, data.regionId))
            }
        }
    }
}
