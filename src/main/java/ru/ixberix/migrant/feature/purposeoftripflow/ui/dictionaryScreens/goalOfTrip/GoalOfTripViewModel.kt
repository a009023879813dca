/*
 * Drives the screen where the trip purpose is picked from a list of goals. reInit emits an Initial
 * state for the trip, loads the goals into a Data state, and starts one long-lived collector that
 * replaces the items whenever the interactor's flow emits. Chip taps only call the interactor, so
 * the items on screen change only when the collector or a reload emits. Continue commits the
 * pending changes and moves on, and cancel rolls them back and goes back. All handlers read the
 * shared currentState, so they depend on reInit having run first.
 */
package ru.ixberix.migrant.feature.purposeoftripflow.ui.dictionaryScreens.goalOfTrip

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
import ru.ixberix.migrant.feature.elapdata.domain.models.GoalDomainModel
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
 * App bar, flow steps (editMode, stepProgress, goToNextScreen) and state emission come from
 * delegates, each bound to ElapItem.Purpose.
 */
class GoalOfTripViewModel @Inject constructor(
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
        ElapItem.Purpose
    ),
    UDFDelegate<DictionaryScreenUIState<GoalDomainModel>> by UDFDelegateImpl<DictionaryScreenUIState<GoalDomainModel>>(
        DictionaryScreenUIState.Initial(
            elapItem = ElapItem.Purpose
        )
    ) {

    /**
     * Holds the single collector; it is cancelled before being replaced so two collectors never
     * write items at once.
     */
    private var collectJob: Job? = null

    /**
     * Null unless the state is Data, so chip taps, search, cancel and flow updates do nothing
     * while loading or in an error state.
     */
    private val currentData: DictionaryScreenUIState.Data<GoalDomainModel>?
        get() = currentState as? DictionaryScreenUIState.Data<GoalDomainModel>

    override fun reInit(args: Bundle) {
        super.reInit(args)
        reInitElapFlowDelegate(args)

        if (editMode) report(RuidElapMetrics.openScreenEditEntryPurpose())
        else report(RuidElapMetrics.openScreenEntryPurpose())

        // A missing or blank trip id becomes null, e.g. "  " gives null.
        val tripId = args.getString("TRIP_ID", "")!!.ifBlank { null }

        // Emitted before the load and the collector start, so both read this trip id rather than
        // an earlier one.
        DictionaryScreenUIState.Initial<GoalDomainModel>(
            editMode = editMode,
            tripId = tripId,
            elapItem = ElapItem.Purpose
        ).emit()

        viewModelScope.launch {
            loadData()
        }

        collectJob?.cancel()
        collectJob = createCollectDataJob()
    }

    fun onRefresh() {
        report(RuidElapMetrics.tapDirectoryErrorRetry())
        viewModelScope.launch {
            loadData()
        }
    }

    /**
     * The id must be in the current items, otherwise first throws; the tap flips isSelected, and
     * deferredDelete is true only for items that are not top.
     */
    fun clickChip(id: String) {
        viewModelScope.launch {
            currentData?.let {
                val item = it.items.first { item -> item.id == id }
                interactor.changeGoalSelection(
                    goadId = id,
                    isSelected = !item.isSelected,
                    deferredDelete = !item.isTop,

                    tripId = it.tripId
                )
            }
        }
    }

    fun clickAnother() {
        currentData?.let {
            router.openSearchGoalsScreen(it.tripId)
        }
    }

    fun onBtnContinueClick() {
        if (editMode) {
            report(RuidTravelForeignMetrics.tapEditTravelSave("цель_поездки"))
        } else {
            report(RuidElapMetrics.tapDirectoryPurposeNext())
        }
        // Commit runs before navigation in the same coroutine, so the next screen starts only
        // after the save returns.
        viewModelScope.launch {
            saveElapInteractor.commitLastChanges(currentState.tripId)
            goToNextScreen(currentState.tripId)
        }
    }

    /**
     * Restarts collection and reloads so items are fetched again after the language change.
     */
    override fun languageChanged() {
        updateAppBarState()
        collectJob?.cancel()
        collectJob = createCollectDataJob()
        viewModelScope.launch {
            loadData()
        }
    }

    fun cancelChanges() {
        viewModelScope.launch {
            currentData?.let {
                saveElapInteractor.cancelLastChanges(it.tripId)
                router.back()
            }
        }

    }

    /**
     * currentState is read again after the Loading emit, so the result is applied to the Loading
     * state: success gives Data, a failure gives FatalError once retryCountExceed is true,
     * otherwise Error.
     */
    private suspend fun loadData() {
        currentState.toLoading().emit()

        interactor.getGoals(currentState.tripId).also { result ->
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
    }

    /**
     * Each new item list is copied into the current Data state; emissions arriving in any other
     * state are dropped.
     */
    private fun createCollectDataJob() = viewModelScope.launch {
        interactor.goalsFirstScreenItemsFlow(currentState.tripId).collect { newItems ->
            currentData?.let {
                val newState = it.copy(items = newItems)
                newState.emit()
            }
        }
    }

    /**
     * Reports the metric, starts the rollback of the last changes, then finishes the flow.
     */
    fun close() {
        report(RuidElapMetrics.tapDirectoryFatalErrorGoMain())
        cancelChanges()
        router.finish()
    }

    fun tapDirectoryErrorBack() {
        report(RuidElapMetrics.tapDirectoryErrorBack())
    }

    /**
     * Stops the collector so it no longer updates state after destruction.
     */
    override fun onDestroy() {
        super.onDestroy()
        collectJob?.cancel()
        collectJob = null
    }

    companion object {
        const val SAVE_EDIT_GOAL_METRIC = "цель_поездки"
    }

}
