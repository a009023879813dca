/*
 * Drives a screen where the user picks one express entry type for a trip, then saves it and moves
 * on. State lives in the UDF delegate and goes from Initial to Loading, and then to Data once the
 * type list loads. itemClick rewrites the Data selection, and sendForm returns to Loading while it
 * saves. reInit must run first, since it sets the edit mode and trip id that later calls read back
 * from currentState. Navigation, edit mode and step progress come from the flow delegate, which
 * shares the router and edit interactor.
 */
package ru.ixberix.migrant.feature.purposeoftripflow.ui.expressEntry

import android.os.Bundle

import androidx.lifecycle.viewModelScope

import javax.inject.Inject

import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

import org.lighthousegames.logging.KmLog
import org.lighthousegames.logging.logging

import ru.ixberix.migrant.core.common.BaseDependencies
import ru.ixberix.migrant.core.common.BaseViewModel
import ru.ixberix.migrant.core.common.topAppBar.AppBarConfig
import ru.ixberix.migrant.core.common.topAppBar.TopAppBarDelegate
import ru.ixberix.migrant.core.common.topAppBar.TopAppBarState
import ru.ixberix.migrant.feature.elapdata.domain.interactor.SaveElapInteractor
import ru.ixberix.migrant.feature.elapdata.domain.models.ElapItem
import ru.ixberix.migrant.feature.elapdata.domain.models.ExpressEntryType
import ru.ixberix.migrant.feature.elapdata.module_api.ElapEditInteractor
import ru.ixberix.migrant.feature.elapdata.module_api.ExpressEntryInteractor
import ru.ixberix.migrant.feature.purposeoftripflow.PurposeOfTripRouter
import ru.ixberix.migrant.feature.purposeoftripflow.di.OnlyTitleAppBar
import ru.ixberix.migrant.feature.purposeoftripflow.ui.ElapFlowDelegate
import ru.ixberix.migrant.feature.purposeoftripflow.ui.ElapFlowDelegateImpl
import ru.ixberix.migrant.utils.udf.UDFDelegate
import ru.ixberix.migrant.utils.udf.UDFDelegateImpl
import ru.obvera.analytics.metrics.RuidElapMetrics
import ru.obvera.analytics.metrics.RuidTravelForeignMetrics

/**
 * The app bar delegate is both exposed directly and handed to the flow delegate, so both act on
 * the same app bar state.
 */
class ExpressEntryViewModel @Inject constructor(
    baseDependencies: BaseDependencies,
    private val router: PurposeOfTripRouter,
    private val expressEntryInteractor: ExpressEntryInteractor,
    private val editInteractor: ElapEditInteractor,
    private val saveElapInteractor: SaveElapInteractor,
    @OnlyTitleAppBar private val appBarDelegate: TopAppBarDelegate
) :
    BaseViewModel(baseDependencies),
    TopAppBarDelegate by appBarDelegate,
    UDFDelegate<ExpressEntryUIState> by UDFDelegateImpl(ExpressEntryUIState.Initial()),
    ElapFlowDelegate by ElapFlowDelegateImpl(
        appBarDelegate,
        router,
        editInteractor,
        ElapItem.InDate
    ) {

    /**
     * Null whenever the state is not Data, so clicks and submits made during Initial or Loading do
     * nothing.
     */
    private val currentData
        get() = currentState as? ExpressEntryUIState.Data

    override fun reInit(args: Bundle) {
        super.reInit(args)
        val editMode = reInitElapFlowDelegate(args)
        // A missing or empty TRIP_ID becomes null, so "" is passed on as no trip.
        val tripId = args.getString("TRIP_ID", "").takeIf { it.isNotEmpty() }

        if (editMode.not()) report(RuidElapMetrics.openScreenDateVisit()) else report(RuidElapMetrics.openScreenEditDateVisit())

        // Loading is emitted before the coroutine starts, so currentState.tripId read inside it is
        // the value set here.
        ExpressEntryUIState.Loading(
            editMode = editMode,
            tripId = tripId
        ).emit()
        viewModelScope.launch {
            // On failure the result is only logged and the coroutine returns, leaving the screen
            // in Loading.
            val types = expressEntryInteractor.getExpressTypesList(tripId = currentState.tripId).also {
                logger.info {
                    it.fold(
                        onSuccess = { "Success: $it" },
                        onFailure = { "Failure: $it" }
                    ).run { "types: $this" }
                }
            }.getOrNull() ?: return@launch

            ExpressEntryUIState.Data(
                items = types,
                editMode = editMode,
                progress = stepProgress,
                tripId = currentState.tripId

            ).emit()
        }
    }

    /**
     * Each item pairs an entry with a selected flag; clicking the already selected type emits an
     * unchanged selection.
     */
    fun itemClick(selectedItemType: ExpressEntryType) {
        currentData?.run {
            // only the item of the chosen type stays selected
            copy(
                items = items.map { (type, _) -> type to (selectedItemType == type.type) }
            ).emit()
        }
    }

    fun sendForm() {
        // The metric is reported at once, even if the state is not Data and nothing is saved.
        if (currentState.editMode) report(RuidTravelForeignMetrics.tapEditTravelSave(SAVE_EDIT_TRIP_DATES_METRIC)) else report(
            RuidElapMetrics.tapDateVisitNext()
        )

        viewModelScope.launch {
            // The Data snapshot is taken before Loading replaces it; afterwards currentData would
            // be null.
            val data = currentData ?: return@launch
            ExpressEntryUIState.Loading(
                editMode = currentState.editMode,
                tripId = currentState.tripId
            ).emit()
            // first throws NoSuchElementException when no item is selected.
            val newType = data.items.first { it.second }.first.type
            // The type is updated before the changes are committed, and navigation happens only
            // after both finish.
            editInteractor.updateExpressEntryType(newType, currentState.tripId)
            saveElapInteractor.commitLastChanges(currentState.tripId)
            goToNextScreen(currentState.tripId)
        }
    }

    /**
     * The app bar state is rebuilt so its texts follow the new language.
     */
    override fun languageChanged() {
        super.languageChanged()
        updateAppBarState()
    }

    companion object {
        /**
         * Passed as the argument of the edit-save metric.
         */
        const val SAVE_EDIT_TRIP_DATES_METRIC = "даты_поездки"

        val logger: KmLog = logging("TripDatesViewModel")
    }
}
