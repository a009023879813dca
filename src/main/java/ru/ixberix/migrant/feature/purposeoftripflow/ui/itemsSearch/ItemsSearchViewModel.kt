/*
 * Drives a searchable dictionary list screen whose entries are loaded by item type (country,
 * regions, purpose, citizenship and so on) through ElapEditInteractor. reInit reads the screen
 * arguments, emits Loading and starts the first load; loadData turns the interactor's Result into
 * Data, Error or FatalError states held by UDFDelegateImpl. While in Data, taps toggle selection
 * and typed queries cancel the previous search and start a new one. save either hands the chosen
 * item back as a fragment result or first persists all selected ids through the interactor, then
 * closes via the router. Analytics events are chosen per item type or registration mode
 * throughout.
 */
package ru.ixberix.migrant.feature.purposeoftripflow.ui.itemsSearch

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import org.lighthousegames.logging.logging
import ru.ixberix.migrant.core.common.BaseDependencies
import ru.ixberix.migrant.core.common.BaseViewModel
import ru.ixberix.migrant.feature.elapdata.domain.models.DictionariesType
import ru.ixberix.migrant.feature.elapdata.domain.models.SearchItemDomainModel
import ru.ixberix.migrant.feature.elapdata.domain.models.isMultiSelect
import ru.ixberix.migrant.feature.elapdata.domain.models.toDictionaryItem
import ru.ixberix.migrant.feature.elapdata.domain.models.toElapItem
import ru.ixberix.migrant.feature.elapdata.module_api.ElapEditInteractor
import ru.ixberix.migrant.feature.purposeoftripflow.PurposeOfTripRouter
import ru.ixberix.migrant.utils.udf.UDFDelegate
import ru.ixberix.migrant.utils.udf.UDFDelegateImpl
import ru.obvera.analytics.metrics.RuidElapMetrics
import ru.obvera.analytics.metrics.RuidRegistationMetrics

/**
 * Starts in an Initial state typed as Country; reInit replaces it with the type taken from the
 * arguments.
 */
class ItemsSearchViewModel @Inject constructor(
    baseDependencies: BaseDependencies,
    private val interactor: ElapEditInteractor,
    private val router: PurposeOfTripRouter,
) : BaseViewModel(baseDependencies),
    UDFDelegate<ItemsSearchFragmentUIState> by UDFDelegateImpl(
        initialState = ItemsSearchFragmentUIState.Initial(
            itemType = DictionariesType.Country,
        )
    ) {

    companion object {
        val logger = logging("Items search VM")

        const val FROM_DOCUMENT_INFO = "FROM_DOCUMENT_INFO"
    }

    /**
     * Null whenever the state is not Data (loading, error, fatal), so user actions that need a
     * list are ignored until a load succeeds.
     */
    private val currentData get() = currentState as? ItemsSearchFragmentUIState.Data

    /**
     * Holds only the latest query-driven search so changeQuery can cancel it before launching the
     * next one.
     */
    private var searchJob: Job? = null

    override fun reInit(args: Bundle) {
        super.reInit(args)
        val regModeStr = args.getString("REGISTRATION_MODE_KEY", "")
        val regMode = regModeStr.toRegistrationModeType()
        val itemTypeStr = args.getString("ITEM_TYPE_KEY", "")
        val itemType = itemTypeStr.toDictionaryItem()
        // Blank trip id and selected item become null so later code treats them as absent rather
        // than as real ids.
        val tripId = args.getString("TRIP_ID", "").takeIf { it.isNotBlank() }
        val initialSelected = args.getString("SELECTED_ITEM_KEY", "").takeIf { it.isNotBlank() }
        val initList = when (initialSelected) {
            null -> emptyList()
            else -> listOf(initialSelected)
        }
        // Registration mode takes precedence for the open-screen event; otherwise item types
        // without a mapped metric report nothing.
        if (regMode != null) {
            report(RuidRegistationMetrics.openScreenDocCitizenship())
        } else {
            itemType?.let {
                getOpenScreenMetric(it)?.let(::report)
            }
        }
        // A missing or unrecognised item type falls back to Country.
        ItemsSearchFragmentUIState.Loading(
            tripId,
            registrationMode = regMode,
            itemType = itemType ?: DictionariesType.Country,
            initialSelected = initList,
        ).emit()
        viewModelScope.launch {
            // Empty query with initialLoad = true makes loadData compute the starting selection;
            // only the first initialSelected id is used.
            loadData(
                searchQuery = "",
                itemType = currentState.itemType,
                tripId = currentState.tripId,
                initialLoad = true,
                initialSelected = currentState.initialSelected.firstOrNull(),
            )
        }
    }

    fun reload() {
        // Keeps the current query, type and trip, so a retry repeats the same search as an initial
        // load.
        currentState.toLoading().emit()
        viewModelScope.launch {
            loadData(
                searchQuery = currentState.query.orEmpty(),
                itemType = currentState.itemType,
                tripId = currentState.tripId,
                initialLoad = true,
                initialSelected = currentState.initialSelected.firstOrNull(),
            )
        }
    }

    /**
     * initialLoad decides whether the selection is recomputed from the results; plain query
     * searches only replace the item list.
     */
    private suspend fun loadData(
        searchQuery: String,
        itemType: DictionariesType,
        tripId: String?,
        initialLoad: Boolean = false,
        initialSelected: String? = null
    ) {
        val loadingResult = interactor.searchItems(
            itemType = itemType,
            searchQuery = searchQuery,
            tripId = tripId,
        )
        // A search cancelled by a newer query comes back as a failed Result; it emits nothing.
        currentCoroutineContext().ensureActive()
        loadingResult.fold(
            onSuccess = { items ->
                if (initialLoad) {
                    // In registration mode the selection comes only from the argument id,
                    // overriding the items' own flags; e.g. items a and b (b flagged),
                    // initialSelected "a" gives a selected, b cleared, selection ["a"]. Otherwise
                    // the selection is whatever the source already flagged.
                    val (preparedItems, selected) = if (currentState.registrationMode != null) {
                        getRegistrationModeInitialSelected(items, initialSelected)
                    } else {
                        val selected = items.filter { it.isSelected }.map(SearchItemDomainModel::id)
                        items to selected
                    }
                    currentState.toData(
                        query = searchQuery,
                        items = preparedItems,
                        initialSelected = selected
                    ).emit()
                } else {
                    // Query results replace items without passing initialSelected.
                    currentState.toData(
                        query = searchQuery,
                        items = items,
                    ).emit()
                }
            },
            onFailure = {
                logger.e { it }
                if (currentState.retryCountExceed) {
                    // Once retryCountExceed is set the failure becomes fatal; otherwise a
                    // retryable error state is shown.
                    currentState.toFatalError().emit()
                } else {
                    currentState.toError().emit()
                }
            }
        )
    }

    /**
     * Flips the tapped item; for single-select types every other item is cleared. Example: A
     * selected, tap B gives only B selected; tapping B again leaves nothing selected. In
     * multi-select only the tapped item changes.
     */
    fun clickItem(id: String) {
        val data = currentData ?: return
        val items = data.items.map {
            when {
                it.id == id -> {
                    it.copy(isSelected = it.isSelected.not())
                }

                data.itemType.isMultiSelect().not() -> {
                    it.copy(isSelected = false)
                }

                else -> it
            }
        }
        data.copy(items = items).emit()
    }

    fun close() {
        router.closeSearchRegionsScreen()
    }

    /**
     * Emits an error result before closing so the caller learns the screen ended in failure.
     */
    fun fatalErrorClose() {
        currentState.toSendFragmentErrorResult().emit()
        close()
    }

    fun changeQuery(query: String) {
        val data = currentData ?: return
        // Latches true on the first non-blank query and stays true; blank queries never set it.
        val searchStringFirstChangeDetected = data.searchStringFirstChangeDetected ||
            query.isNullOrBlank().not()
        val actualData =
            if (data.searchStringFirstChangeDetected.not() && query.isNullOrBlank().not()) {
                data.copy(searchStringFirstChangeDetected = searchStringFirstChangeDetected)
                    .also {
                        it.emit()
                        getChangeQueryMetric(it.itemType)?.let(::report)
                    }

            } else data
        // Cancelling first, together with ensureActive in loadData, keeps a slower older search
        // from overwriting newer results.
        searchJob?.cancel()
        searchJob = viewModelScope.launch {
            loadData(
                searchQuery = query,
                itemType = actualData.itemType,
                tripId = actualData.tripId,
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Outside the Data state both checks see null and no close event is reported.
        getCloseMetric(currentData)?.let(::report)
    }

    fun save() {
        // Runs in a coroutine because the interactor branch suspends while saving.
        viewModelScope.launch {
            val data = currentData
            if (data == null) {
                close()
            } else {
                // Reported before branching, so it fires even when nothing changed and the screen
                // just closes.
                getSaveMetric(data.itemType)?.let(::report)
                when {
                    // saving for result
                    data.registrationMode != null || data.itemType == DictionariesType.Citizenship -> {
                        if (data.dataChanged) {
                            data.items.find { it.isSelected }?.let { selected ->
                                currentState.toSendFragmentResult(
                                    itemId = selected.id,
                                    itemText = selected.title
                                ).emit()
                            } ?: run {
                                // An empty selection is returned as a null id and text, so the
                                // caller can clear its value.
                                currentState.toSendFragmentResult(null, null).emit()
                            }
                        }
                        close()
                    }

                    // Other types with no change close without saving or emitting a result.
                    data.dataChanged.not() -> {
                        close()
                    }

                    // saving through interactor
                    else -> {
                        // Persists every selected id; the result emitted afterwards carries only
                        // the first selected item.
                        interactor.selectItems(
                            itemType = data.itemType.toElapItem(),
                            items = data.items.filter { it.isSelected }.map {
                                it.id
                            },
                            tripId = data.tripId,
                        )
                        data.items.find { it.isSelected }?.let { selected ->
                            currentState.toSendFragmentResult(
                                itemId = selected.id,
                                itemText = selected.title
                            ).emit()
                        } ?: run {
                            currentState.toSendFragmentResult(null, null).emit()
                        }
                        close()
                    }
                }
            }
        }
    }

    /**
     * Marks exactly the item whose id equals initialSelected; with null, every item ends up
     * unselected and the selection list is empty.
     */
    private fun getRegistrationModeInitialSelected(
        items: List<SearchItemDomainModel>,
        initialSelected: String?
    ): Pair<List<SearchItemDomainModel>, List<String>> {
        return items.map {
            it.copy(isSelected = it.id == initialSelected)
        } to when (initialSelected) {
            null -> emptyList()
            else -> listOf(initialSelected)
        }
    }

    /**
     * Types not listed here (for example Citizenship) report no open event.
     */
    private fun getOpenScreenMetric(itemType: DictionariesType) = when (itemType) {
        DictionariesType.Purpose -> RuidElapMetrics.openScreenDirectoryPurpose()
        DictionariesType.Regions -> RuidElapMetrics.openScreenDirectoryVisit()
        DictionariesType.Country -> RuidElapMetrics.openScreenDirectoryCountry()
        DictionariesType.BirthCountry -> RuidElapMetrics.openScreenBirthCountryList()
        else -> null
    }

    private fun getSaveMetric(itemType: DictionariesType) = when (itemType) {
        DictionariesType.Purpose -> RuidElapMetrics.tapDirectoryPurposeChoose()
        DictionariesType.Regions -> RuidElapMetrics.tapDirectoryVisitChoose()
        DictionariesType.Country -> RuidElapMetrics.tapDirectoryCountryChoose()
        DictionariesType.BirthCountry -> RuidElapMetrics.tapBirthListSelect()
        else -> null
    }

    /**
     * Registration mode maps to the passport citizenship close event regardless of item type.
     */
    private fun getCloseMetric(currentData: ItemsSearchFragmentUIState.Data?) = when {
        currentData?.registrationMode != null -> RuidRegistationMetrics.tapPassportCitizenshipClose()
        else -> when (currentData?.itemType) {
            DictionariesType.Purpose -> RuidElapMetrics.tapDirectoryPurposeClose()
            DictionariesType.Regions -> RuidElapMetrics.tapDirectoryVisitClose()
            DictionariesType.Country -> RuidElapMetrics.tapDirectoryCountryClose()
            DictionariesType.BirthCountry -> RuidElapMetrics.tapBirthListClose()
            else -> null
        }
    }

    /**
     * Purpose has no search event, unlike the open, save and close mappings.
     */
    private fun getChangeQueryMetric(itemType: DictionariesType) = when (itemType) {
        DictionariesType.Regions -> RuidElapMetrics.tapDirectoryVisitSearch()
        DictionariesType.Country -> RuidElapMetrics.tapDirectoryCountrySearch()
        DictionariesType.BirthCountry -> RuidElapMetrics.tapBirthListSearch()
        else -> null
    }
}
