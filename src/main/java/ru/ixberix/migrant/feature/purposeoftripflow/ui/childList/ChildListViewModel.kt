/*
 * Drives the child list screen. reInit reads the trip id from the arguments, reports an
 * open-screen metric and emits Loading, then launches loadData, which fetches the edited data and
 * emits Data with its children. The trip id lives only in the current UI state, so loadData and
 * addItemClick read it back from currentState. They see null until reInit has emitted Loading.
 */
package ru.ixberix.migrant.feature.purposeoftripflow.ui.childList

import android.os.Bundle

import androidx.lifecycle.viewModelScope

import javax.inject.Inject

import kotlinx.coroutines.launch

import ru.ixberix.migrant.core.common.BaseDependencies
import ru.ixberix.migrant.core.common.BaseViewModel
import ru.ixberix.migrant.core.common.topAppBar.OnlyTitleAppBarDelegateImpl
import ru.ixberix.migrant.core.common.topAppBar.TopAppBarDelegate
import ru.ixberix.migrant.core.common.topAppBar.TopAppBarRouter
import ru.ixberix.migrant.core.localization.domain.api.LanguageRepository
import ru.ixberix.migrant.feature.elapdata.domain.interactor.ChildFlowInteractor
import ru.ixberix.migrant.feature.elapdata.domain.interactor.ElapInteractor
import ru.ixberix.migrant.feature.purposeoftripflow.PurposeOfTripRouter
import ru.ixberix.migrant.utils.udf.UDFDelegate
import ru.ixberix.migrant.utils.udf.UDFDelegateImpl
import ru.obvera.analytics.metrics.RuidElapMetrics
import ru.obvera.analytics.metrics.RuidTravelForeignMetrics

class ChildListViewModel @Inject constructor(
    baseDependencies: BaseDependencies,
    private val languageInteractor: LanguageRepository,
    private val interactor: ElapInteractor,
    private val childFlowInteractor: ChildFlowInteractor,
    private val router: PurposeOfTripRouter,
    private val navBarRouter: TopAppBarRouter
) : BaseViewModel(baseDependencies),
    TopAppBarDelegate by OnlyTitleAppBarDelegateImpl(languageInteractor, navBarRouter, false),
    UDFDelegate<ChildListFragmentUIState> by UDFDelegateImpl(ChildListFragmentUIState.Initial()) {

    override fun reInit(args: Bundle) {
        super.reInit(args)
        updateAppBarState()
        // An absent id and an empty id both become null, so a stored "" yields null while "42"
        // stays "42".
        val tripId = args.getString("TRIP_ID", "")!!.takeIf { it.isNotEmpty() }
        if(!tripId.isNullOrEmpty()) {
            // When a trip id is present, the RuidTravelForeignMetrics kids-info event is reported;
            // otherwise the RuidElapMetrics kid-list event is reported.
            report(RuidTravelForeignMetrics.openScreenKidsInfo())
        } else {
            report(RuidElapMetrics.openScreenKidList())
        }
        // Emitting Loading here stores tripId in the state before loadData reads it.
        emitState(ChildListFragmentUIState.Loading(tripId))
        viewModelScope.launch {
            loadData()
        }
    }

    override fun languageChanged() {
        super.languageChanged()
        updateAppBarState()
    }

    private suspend fun loadData() {
        emitState(ChildListFragmentUIState.Loading(currentState.tripId))
        // Data is emitted only on success; on failure the screen stays in Loading.
        interactor.getEditedElapData(currentState.tripId).onSuccess { finalScreen ->
            emitState(
                ChildListFragmentUIState.Data(
                finalScreen.childrens, currentState.tripId
            ))
        }
    }

    fun clickItem(id: Long){
        report(RuidTravelForeignMetrics.tapKidInfo())
        router.goToFinalChildInfoFragment(id)
    }

    fun addItemClick(){
        report(RuidTravelForeignMetrics.tapAddKid())
        // Passes the id kept in the state, which is null when the screen was opened without a
        // trip.
        childFlowInteractor.startAnotherChildFlow(currentState.tripId)
    }
}
