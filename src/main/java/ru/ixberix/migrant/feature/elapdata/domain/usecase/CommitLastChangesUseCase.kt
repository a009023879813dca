/*
 * Merges the trip fields currently held as selected-item rows into the stored trip record for the
 * given id. Each field is pulled from the selection rows by its ElapItem kind. Missing text fields
 * become empty strings, while missing dates and express-entry values are left unparsed. The record
 * is then built fresh or copied from the existing one and passed to addElap.
 * CopyElapDataToSelectedItemsUseCase performs the reverse step.
 */
package ru.ixberix.migrant.feature.elapdata.domain.usecase

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher

import ru.ixberix.migrant.core.common.di.IoDispatcher
import ru.ixberix.migrant.core.validations.base.parseDDMMYYYYWithDots
import ru.ixberix.migrant.feature.elapdata.data.storage.ElapDatabase
import ru.ixberix.migrant.feature.elapdata.data.storage.entities.ElapEntity
import ru.ixberix.migrant.feature.elapdata.domain.models.ElapItem
import ru.ixberix.migrant.feature.elapdata.domain.models.toExpressEntryType
import ru.ixberix.migrant.utils.convertToKotlinLocalDate
import ru.ixberix.migrant.utils.UseCase

class CommitLastChangesUseCase @Inject constructor(
    private val storage: ElapDatabase,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase.EmptyResult<String?>(dispatcher) {

    override suspend fun execute(parameter: String?) {
        // A null parameter maps to the "NEW" id, so unsaved trips share one key in both tables.
        val id = parameter ?: "NEW"
        // Both the selection rows and the existing record are looked up under the same resolved
        // id.
        val data = storage.selectItemsDao().normalSelectedData(id)
        val elap = storage.elapsDao().getElap(id)
        // find takes the first matching row, so duplicate Country rows beyond the first are
        // ignored.
        val countryId = data.find { it.elapItem == ElapItem.Country }?.value.orEmpty()
        val tripGoal = data.find { it.elapItem == ElapItem.Purpose }?.value.orEmpty()
        // Regions is multi-valued, one row per region; no rows gives an empty list rather than
        // null.
        val tripRegions = data.filter { it.elapItem == ElapItem.Regions }.map { it.value }
        // A date row is expected as dotted day.month.year text; with no OutDate row the safe call
        // yields null before convertToKotlinLocalDate is applied.
        val expectedExitDate = data.find { it.elapItem == ElapItem.OutDate }?.value
            ?.parseDDMMYYYYWithDots().convertToKotlinLocalDate()
        val expectedEntryDate = data.find { it.elapItem == ElapItem.InDate }?.value
            ?.parseDDMMYYYYWithDots().convertToKotlinLocalDate()
        val birthCountryId = data.find { it.elapItem == ElapItem.BirthCountry }?.value.orEmpty()

        // Stays null when no ExpressEntry row is selected.
        val expressEntryType = data.find { it.elapItem == ElapItem.ExpressEntry }?.value
            ?.toExpressEntryType()

        // With no stored record, a fresh entity is written under the trip's id.
        if (elap == null) {
            val entity = ElapEntity(
                id = id,
                departureCountryId = countryId,
                goalId = tripGoal,
                regionsId = tripRegions,
                birthCountryId = birthCountryId,
                expectedEntryDate = expectedEntryDate,
                expectedExitDate = expectedExitDate,
                expressEntryType = expressEntryType
            )
            storage.elapsDao().addElap(entity)
        } else {
            // copy keeps the stored id and any fields not listed here, replacing only the edited
            // ones.
            val entity = elap.copy(
                departureCountryId = countryId,
                goalId = tripGoal,
                regionsId = tripRegions,
                birthCountryId = birthCountryId,
                expectedEntryDate = expectedEntryDate,
                expectedExitDate = expectedExitDate,
                expressEntryType = expressEntryType
            )
            storage.elapsDao().addElap(entity)
        }

    }
}
