/*
 * Declares the contract for reading and editing a trip's data: country, goal and region lists,
 * searches, trip dates, express entry type, item selection and child data. Every suspend call
 * returns a Result, so failures come back as values instead of exceptions. The non-suspend members
 * expose lists as Flows. Most members take a nullable tripId, and many default it to null.
 */
package ru.ixberix.migrant.feature.elapdata.module_api

import kotlinx.coroutines.flow.Flow
import ru.ixberix.migrant.feature.elapdata.domain.models.ChildDocumentDomainModel
import ru.ixberix.migrant.feature.elapdata.domain.models.ChildDomainModel
import ru.ixberix.migrant.feature.elapdata.domain.models.CountryDomainModel
import ru.ixberix.migrant.feature.elapdata.domain.models.DictionariesType
import ru.ixberix.migrant.feature.elapdata.domain.models.ElapItem
import ru.ixberix.migrant.feature.elapdata.domain.models.ExpressEntryType
import ru.ixberix.migrant.feature.elapdata.domain.models.GoalDomainModel
import ru.ixberix.migrant.feature.elapdata.domain.models.RegionDomainModel
import ru.ixberix.migrant.feature.elapdata.domain.models.SearchItemDomainModel
import ru.ixberix.migrant.feature.elapdata.domain.models.SelectedItemDomainModel
import ru.ixberix.migrant.feature.elapdata.domain.utils.ElapDateUtils

interface ElapEditInteractor {

    suspend fun getCountries(tripId: String? = null): Result<List<CountryDomainModel>>
    suspend fun getBirthCountries(tripId: String? = null): Result<List<CountryDomainModel>>
    /**
     * The elapItem argument chooses which list this flow emits for the trip; an item without a
     * list gives null.
     */
    fun elapItemsFirstScreenFlow(tripId: String? = null, elapItem: ElapItem): Flow<List<CountryDomainModel>>?
    fun firstScreenItemsFlow(tripId: String?): Flow<List<RegionDomainModel>>
    fun goalsFirstScreenItemsFlow(tripId: String? = null): Flow<List<GoalDomainModel>>
    suspend fun getGoals(tripId: String? = null): Result<List<GoalDomainModel>>
    /**
     * The trip dates come back as selectable items rather than as plain dates.
     */
    suspend fun getTripDates(tripId: String?): Result<List<SelectedItemDomainModel>>
    suspend fun checkUserSnilsPresent(): Result<Boolean>
    /**
     * Both dates are plain strings, so this interface does not check their format.
     */
    suspend fun updateTripDates(inDate: String, outDate: String, tripId: String? = null): Result<Unit>
    suspend fun updateExpressEntryType(type: ExpressEntryType, tripId: String? = null): Result<Unit>

    /**
     * Searches use DictionariesType, not the ElapItem used by the selection methods.
     */
    suspend fun searchItems(itemType: DictionariesType, searchQuery: String, tripId: String? = null): Result<List<SearchItemDomainModel>>
    suspend fun getCountryText(id: String): Result<String>
    suspend fun updateDeferredId(deferredId: String, tripId: String?): Result<Unit>

    /**
     * Takes the whole list of item ids for one ElapItem kind in a single call.
     */
    suspend fun selectItems(itemType: ElapItem, items: List<String>, tripId: String?): Result<Unit>

    /**
     * The three deprecated methods below share one shape: item id, selection flag, deferredDelete
     * flag and tripId.
     */
    @Deprecated("use changeElapItemSelection")
    suspend fun changeGoalSelection(
        goadId: String,
        isSelected: Boolean,
        deferredDelete: Boolean,
        tripId: String?
    ): Result<Unit>

    @Deprecated("use changeElapItemSelection")
    suspend fun changeCountrySelection(
        countryId: String,
        isSelected: Boolean,
        deferredDelete: Boolean,
        tripId: String?
    ): Result<Unit>

    @Deprecated("use changeElapItemSelection")
    suspend fun changeRegionSelection(
        regionId: String,
        isSelected: Boolean,
        deferredDelete: Boolean,
        tripId: String?
    ): Result<Unit>

    /**
     * This is the replacement named in the deprecation notes. elapItem picks the kind of item that
     * the per-type methods fixed by their names.
     */
    suspend fun changeElapItemSelection(
        elapItem: ElapItem,
        countryId: String,
        isSelected: Boolean,
        deferredDelete: Boolean,
        tripId: String?
    ): Result<Unit>

    /**
     * Takes no tripId, unlike the selection methods that accept deferredDelete.
     */
    suspend fun clearDeferredDeletes(): Result<Unit>

    suspend fun getRegions(tripId: String?): Result<List<RegionDomainModel>>
    /**
     * The result is the ElapDateUtils classification: ERROR, EARLY4, EARLY72 or EARLY.
     */
    suspend fun checkExpressEntry(tripId: String?): Result<ElapDateUtils.DiffResult>


    /**
     * The child and its document arrive together as one Pair inside the Result.
     */
    suspend fun getChildData(childId: Long): Result<Pair<ChildDomainModel, ChildDocumentDomainModel>>
}
