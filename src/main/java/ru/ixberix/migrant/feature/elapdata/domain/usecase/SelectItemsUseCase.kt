/*
 * Replaces the stored selection for one ElapItem: execute first clears that item's rows through
 * selectItemsDao, then saves one ElapSelectedItemEntity per selected string, each tagged with the
 * trip id, and the injected IO dispatcher is handed to the UseCase.EmptyResult base.
 */
package ru.ixberix.migrant.feature.elapdata.domain.usecase

import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import ru.ixberix.migrant.core.common.di.IoDispatcher
import ru.ixberix.migrant.feature.elapdata.data.storage.ElapDatabase
import ru.ixberix.migrant.feature.elapdata.data.storage.entities.ElapSelectedItemEntity
import ru.ixberix.migrant.feature.elapdata.domain.models.ElapItem
import ru.ixberix.migrant.utils.UseCase

class SelectItemsUseCase @Inject constructor(
    private val storage: ElapDatabase,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase.EmptyResult<SelectItemsUseCase.Param>(dispatcher) {

    override suspend fun execute(data: Param) {
        // Clearing before saving makes each call a replacement rather than an append, and an empty
        // selectedList leaves the item with no rows.
        storage.selectItemsDao().clear(data.elapItem)
        val entities = data.selectedList.map {
            ElapSelectedItemEntity(
                elapId = data.tripId,
                elapItem = data.elapItem,
                value = it

            )
        }
        storage.selectItemsDao().saveAllItems(entities)
    }

    data class Param(
        val elapItem: ElapItem,
        val selectedList: List<String>,
        val tripId: String
    )
}
