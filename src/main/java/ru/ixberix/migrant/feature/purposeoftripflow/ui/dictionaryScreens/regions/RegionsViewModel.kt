/*
 * Drives the region-selection screen of the trip-purpose flow. It loads the trip's regions into a
 * UDF state that moves through Initial, Loading, Data, Error and FatalError, and sends selection
 * changes back through the edit interactor. Two paths feed the screen: loadData fetches the list
 * once and switches to Data, while a long-lived collect job swaps in new items whenever the
 * interactor's flow emits. reInit must run first, because it resolves editMode and tripId through
 * the flow delegate before any request uses them.
 */
package ru.ixberix.migrant.feature.purposeoftripflow.ui.dictionaryScreens.regions

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import ru.ixberix.migrant.core.common.BaseDependencies
import ru.ixberix.migrant.core.common.BaseViewModel
import ru.ixberix.migrant.core.common.topAppBar.TopAppBarDelegate
import ru.ixberix.migrant.feature.elapdata.domain.interactor.SaveElapInteractor
import ru.ixberix.migrant.feature.elapdata.domain.models.ElapItem
import ru.ixberix.migrant.feature.elapdata.domain.models.RegionDomainModel
import ru.ixberix.migrant.feature.elapdata.module_api.ElapEditInteractor
import ru.ixberix.migrant.feature.purposeoftripflow.PurposeOfTripRouter
import ru.ixberix.migrant.feature.purposeoftripflow.di.OnlyTitleAppBar
import ru.ixberix.migrant.feature.purposeoftripflow.ui.ElapFlowDelegate
import ru.ixberix.migrant.feature.purposeoftripflow.ui.ElapFlowDelegateImpl
import ru.ixberix.migrant.feature.purposeoftripflow.ui.dictionaryScreens.DictionaryScreenUIState
import ru.ixberix.migrant.utils.udf.UDFDelegate
import ru.ixberix.migrant.utils.udf.UDFDelegateImpl
import ru.obvera.analytics.metrics.RuidElapMetrics
import ru.obvera.analytics.metrics.RuidTravelForeignMetrics

/**
 * Both interactor and elapEditInteractor are ElapEditInteractor; only the latter is handed to the
 * flow delegate.
 */
class RegionsViewModel @Inject constructor(
    baseDependencies: BaseDependencies,
    private val router: PurposeOfTripRouter,
    private val interactor: ElapEditInteractor,
    private val saveElapInteractor: SaveElapInteractor,
    val elapEditInteractor: ElapEditInteractor,
    @OnlyTitleAppBar private val appBarDelegate: TopAppBarDelegate,
) : BaseViewModel(baseDependencies),
    TopAppBarDelegate by appBarDelegate,
    ElapFlowDelegate by ElapFlowDelegateImpl(
        appBarDelegate,
        router,
        elapEditInteractor,
        ElapItem.Regions,
    ),
    UDFDelegate<DictionaryScreenUIState<RegionDomainModel>> by UDFDelegateImpl(
        DictionaryScreenUIState.Initial(elapItem = ElapItem.Regions),
    ) {

    /**
     * Kept so reInit, languageChanged and onDestroy can cancel the running collector before
     * replacing it; otherwise two collectors would both re-emit items.
     */
    private var collectJob: Job? = null

    override fun reInit(args: Bundle) {
        super.reInit(args)
        reInitElapFlowDelegate(args)
        // A fresh Initial state replaces any state left from an earlier trip, so loadData and the
        // collector read the new tripId.
        DictionaryScreenUIState.Initial<RegionDomainModel>(
            editMode = editMode,
            tripId = tripId,
            elapItem = ElapItem.Regions,
        ).emit()
        if (editMode) report(RuidElapMetrics.openScreenEditRegionVisit())
        else report(RuidElapMetrics.openScreenRegionVisit())
        currentState.toLoading().emit()
        viewModelScope.launch {
            loadData()
        }
        collectJob?.cancel()
        // Emissions that arrive before loadData has produced Data are dropped, because currentData
        // is null until then.
        collectJob = createCollectDataJob()
    }

    private suspend fun loadData() {
        currentState.toLoading().emit()
        // On failure, retryCountExceed is read from the Loading state emitted just above and
        // chooses between a retryable Error and a FatalError.
        val result = interactor.getRegions(currentState.tripId)
        if (result.isSuccess) {
            currentState.toData(result.getOrThrow(), stepProgress).emit()
        } else if (currentState.retryCountExceed) {
            report(RuidElapMetrics.openScreenDirectoryFatalError())
            currentState.toFatalError().emit()
        } else {
            report(RuidElapMetrics.openScreenDirectoryError())
            currentState.toError().emit()
        }
    }

    fun reload() {
        report(RuidElapMetrics.tapDirectoryErrorRetry())
        viewModelScope.launch {
            loadData()
        }
    }

    fun tapDirectoryErrorBack() {
        report(RuidElapMetrics.tapDirectoryErrorBack())
    }

    override fun languageChanged() {
        updateAppBarState()
        collectJob?.cancel()
        collectJob = createCollectDataJob()
        viewModelScope.launch {
            loadData()
        }
    }

    /**
     * Flips isSelected for the matching region and marks non-top regions for deferred deletion. It
     * does nothing without a Data state, and first throws NoSuchElementException for an unknown
     * id. The screen updates through the collect job, not here.
     */
    fun clickRegion(id: String) {
        viewModelScope.launch {
            val curData = currentData
            if (curData != null) {
                interactor.changeRegionSelection(
                    regionId = curData.items.first { it.id == id }.id,
                    isSelected = !curData.items.first { it.id == id }.isSelected,
                    deferredDelete = !curData.items.first { it.id == id }.isTop,

                    tripId = curData.tripId,
                )
            }
        }
    }

    fun openSearchScreen() {
        router.openSearchRegionScreen(currentState.tripId)
    }

    /**
     * Deferred deletes are cleared before the commit, and then the flow advances with the same
     * tripId.
     */
    fun save() {
        if (currentState.editMode) {
            report(RuidTravelForeignMetrics.tapEditTravelSave(SAVE_EDIT_REGIONS_METRIC))
        } else report(RuidElapMetrics.tapRegionVisitNext())
        viewModelScope.launch {
            interactor.clearDeferredDeletes()
            saveElapInteractor.commitLastChanges(currentState.tripId)
            goToNextScreen(currentState.tripId)
        }
    }

    /**
     * Runs the rollback and back navigation only when data is loaded; in Initial, Loading or error
     * states it does nothing.
     */
    fun cancelChanges() {
        viewModelScope.launch {
            val curData = currentData
            if (curData != null) {
                saveElapInteractor.cancelLastChanges(curData.tripId)
                router.back()
            }
        }
    }

    // Current state if data is already loaded, otherwise null
    internal val currentData: DictionaryScreenUIState.Data<RegionDomainModel>?
        get() = currentState as? DictionaryScreenUIState.Data<RegionDomainModel>

    private fun createCollectDataJob() = viewModelScope.launch {
        interactor
            .firstScreenItemsFlow(currentState.tripId)
            .collect {
                currentData?.copy(items = it)?.emit()
            }
    }

    /**
     * The rollback runs inside cancelChanges' coroutine and needs a Data state; from a FatalError
     * state currentData is null, so only the report and finish take effect.
     */
    fun close() {
        report(RuidElapMetrics.tapDirectoryFatalErrorGoMain())
        cancelChanges()
        router.finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the items collector so it no longer emits states into this view model.
        collectJob?.cancel()
        collectJob = null
    }

    companion object {
        /**
         * Passed to the edit-save metric when saving in edit mode.
         */
        const val SAVE_EDIT_REGIONS_METRIC = "регионы_посещения"
    }
}
