/*
 * Records the user's choice for one ElapItem of a trip. It first calls setDeferred on the
 * select-items DAO for that item and trip. Only when isSelected is true does it then store a
 * selection row holding the chosen item id.
 */
package ru.ixberix.migrant.feature.elapdata.domain.usecase

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher

import ru.ixberix.migrant.core.common.di.IoDispatcher
import ru.ixberix.migrant.feature.elapdata.data.storage.ElapDatabase
import ru.ixberix.migrant.feature.elapdata.data.storage.entities.ElapSelectedItemEntity
import ru.ixberix.migrant.feature.elapdata.domain.models.ElapItem
import ru.ixberix.migrant.utils.UseCase

/**
 * Use-case for select item for ElapItemType.
 */
class SelectItemUseCase @Inject constructor(
    private val storage: ElapDatabase,
    @IoDispatcher dispatcher: CoroutineDispatcher,
) : UseCase.EmptyResult<SelectItemUseCase.Param>(dispatcher) {

    override suspend fun execute(data: Param) {
        // A null or blank trip id maps to "NEW", the same key that SearchItemsUseCase searches
        // under.
        val tripId = if (data.tripId.isNullOrBlank()) {
            "NEW"
        } else {
            data.tripId
        }

        // This call runs before the early return, so deselecting still reaches the DAO.
        storage.selectItemsDao()
            .setDeferred(elapItem = data.itemType, tripId = tripId)

        if (!data.isSelected) return

        val entity = ElapSelectedItemEntity(
            elapId = tripId,
            elapItem = data.itemType,
            value = data.itemId,

        )
        // The trip key is stored as elapId and the item id as value.
        storage.selectItemsDao().setItemSelected(entity)
    }

    data class Param(
        val itemType: ElapItem,
        val itemId: String,
        val isSelected: Boolean,
        val deferredDelete: Boolean,
        val tripId: String?,
    )
}
