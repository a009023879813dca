/*
 * Loads the stored trip record for an id and rewrites the selected-item table from it, producing
 * one row per field. It is the reverse of CommitLastChangesUseCase, so the rows it writes use the
 * same ElapItem kinds that commit later reads back. The selection table is cleared before the new
 * rows are saved.
 */
package ru.ixberix.migrant.feature.elapdata.domain.usecase

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.datetime.format

import ru.ixberix.migrant.core.common.di.IoDispatcher
import ru.ixberix.migrant.feature.elapdata.data.storage.ElapDatabase
import ru.ixberix.migrant.feature.elapdata.data.storage.entities.ElapEntity
import ru.ixberix.migrant.feature.elapdata.data.storage.entities.ElapSelectedItemEntity
import ru.ixberix.migrant.feature.elapdata.domain.models.ElapItem
import ru.ixberix.migrant.utils.DDMMYYYYFormat
import ru.ixberix.migrant.utils.UseCase

class CopyElapDataToSelectedItemsUseCase @Inject constructor(
    private val storage: ElapDatabase,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase.EmptyResult<String?>(dispatcher) {

    override suspend fun execute(parameter: String?) {
        val id = parameter ?: "NEW"
        // Unlike commit, a missing record is an error here, including when the id fell back to
        // "NEW".
        val data = storage.elapsDao().getElap(id) ?: throw Exception("Unknown tripId: $id")
        // clear takes no id, so rows for any trip are dropped before the new set is written.
        storage.selectItemsDao().clear()
        storage.selectItemsDao().saveAllItems(data.mapToSelectedItems())
    }

    /**
     * Dates, departure country and purpose always produce a row, with empty text for a null date.
     * Express entry and birth country are skipped when null, and commit then reads them back as
     * null or empty.
     */
    fun ElapEntity.mapToSelectedItems(): List<ElapSelectedItemEntity> {
        val itemList = mutableListOf<ElapSelectedItemEntity>()
        itemList.add(
            ElapSelectedItemEntity(
                elapId = this.id,
                elapItem = ElapItem.InDate,
                value = expectedEntryDate?.format(DDMMYYYYFormat()) ?: ""
            )
        )
        itemList.add(
            ElapSelectedItemEntity(
                elapId = this.id,
                elapItem = ElapItem.OutDate,
                value = expectedExitDate?.format(DDMMYYYYFormat()) ?: ""
            )
        )

        itemList.add(
            ElapSelectedItemEntity(
                elapId = this.id,
                elapItem = ElapItem.Country,
                value = departureCountryId
            )
        )

        // Stored by enum name; toExpressEntryType on the commit side turns that text back into a
        // value.
        if  (expressEntryType != null) {
            itemList.add(
                ElapSelectedItemEntity(
                    elapId = this.id,
                    elapItem = ElapItem.ExpressEntry,
                    value = expressEntryType!!.name
                )
            )
        }

        if (birthCountryId != null) {
            itemList.add(
                ElapSelectedItemEntity(
                    elapId = this.id,
                    elapItem = ElapItem.BirthCountry,
                    value = birthCountryId!!
                )
            )
        }

        itemList.add(
            ElapSelectedItemEntity(
                elapId = this.id,
                elapItem = ElapItem.Purpose,
                value = goalId
            )
        )

        // Each region becomes its own row, so regions ["a", "b"] give two Regions rows, matching
        // commit's filter.
        regionsId.forEach { region ->
            itemList.add(
                ElapSelectedItemEntity(
                    elapId = this.id,
                    elapItem = ElapItem.Regions,
                    value = region
                )
            )
        }
        // Rows come out in a fixed order: dates, country, express entry, birth country, purpose,
        // then regions.
        return itemList
    }
}
