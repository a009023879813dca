/*
 * Drives the archived trips screen as a state machine. Construction emits Loading and starts a
 * full refresh, whose result becomes Data or Error. Overscroll while in Data starts paging, which
 * shows NextPageLoading with the current items and then emits whatever page result the interactor
 * returns. A paging failure or a NoFidDoc result restores the previous Data. Screen opens, item
 * taps and retries are reported as metrics, and item taps hand navigation to the router.
 */
package ru.ixberix.migrant.feature.personaldocuments.ui.trips.tripsList.tripsListArchived

import android.os.Bundle

import androidx.lifecycle.viewModelScope

import javax.inject.Inject

import kotlinx.coroutines.launch

import org.lighthousegames.logging.logging

import ru.ixberix.migrant.core.common.BaseDependencies
import ru.ixberix.migrant.core.common.BaseViewModel
import ru.ixberix.migrant.core.common.topAppBar.TopAppBarDelegate
import ru.ixberix.migrant.feature.PersonalDocumentsRouter
import ru.ixberix.migrant.feature.elapdata.domain.interactor.ArchivedTripsInteractor
import ru.ixberix.migrant.feature.elapdata.domain.models.ArchivedListLoadResult
import ru.ixberix.migrant.feature.elapdata.domain.models.LoadType
import ru.ixberix.migrant.feature.personaldocuments.di.DocumentsAppBar
import ru.ixberix.migrant.utils.udf.UDFDelegate
import ru.ixberix.migrant.utils.udf.UDFDelegateImpl
import ru.obvera.analytics.metrics.RuidTravelForeignMetrics

class TripListArchivedViewModel @Inject constructor(
    baseDependencies: BaseDependencies,
    val router: PersonalDocumentsRouter,
    val elapInteractor: ArchivedTripsInteractor,
    @DocumentsAppBar
    appBarDelegate: TopAppBarDelegate,
) : BaseViewModel(baseDependencies),

    UDFDelegate<TripListArchivedUIState> by UDFDelegateImpl(TripListArchivedUIState.Initial),
    TopAppBarDelegate by appBarDelegate {

    /**
     * This is null in every state except Data, so the paging code does nothing while loading,
     * paging or showing an error.
     */
    private val currentData
        get() = currentState as? TripListArchivedUIState.Data

    init {
        emitState(TripListArchivedUIState.Loading)
        loadElaps()
    }

    override fun reInit(args: Bundle) {
        super.reInit(args)

        // The open-screen metric is sent on each reInit call, not only once per view model.
        report(RuidTravelForeignMetrics.openScreenArchiveTravel())

        updateAppBarState()
    }

    private fun loadNextPage() {
        viewModelScope.launch {
            currentData?.apply {
                // When the last page is already loaded, nothing is emitted and the state stays
                // Data.
                if (!pagination.hasNextPage) return@launch
                // This keeps the current items on screen while paging. It also makes onOverscroll
                // ignore further overscrolls until a Data state returns, so page requests cannot
                // overlap.
                emitState(TripListArchivedUIState.NextPageLoading(items, pagination))
                elapInteractor.loadArchivedElapsList(LoadType.NextPage(pagination))
                    .onSuccess { result ->
                        when (result) {
                            is ArchivedListLoadResult.Data -> {
                                // The list shown after paging is exactly result.items, so the
                                // interactor decides whether earlier pages are included.
                                emitState(
                                    TripListArchivedUIState.Data(
                                        result.items,
                                        result.pagination,
                                    )
                                )
                            }

                            // This rolls back to the Data from before paging, whereas a full
                            // refresh turns NoFidDoc into Error.
                            ArchivedListLoadResult.NoFidDoc -> {
                                emitState(TripListArchivedUIState.Data(items, pagination))
                            }
                        }
                    }
                    .onFailure {
                        report(RuidTravelForeignMetrics.openScreenErrorArchiveTravel())
                        TripListArchivedViewModel.logger.e { it.toString() }
                        // A failed page keeps the existing list instead of showing Error, so the
                        // user can overscroll again to retry.
                        emitState(TripListArchivedUIState.Data(items, pagination))
                    }
            }
        }
    }

    private fun loadElaps() {
        viewModelScope.launch {
            // Emitting Loading here makes a retry from Error show the loading state again.
            emitState(TripListArchivedUIState.Loading)
            // The first onSuccess/onFailure pair only logs the outcome. The second pair maps the
            // same result into screen state.
            elapInteractor.loadArchivedElapsList(
                LoadType.FullRefresh,
            ).onSuccess {
                logger.i { "data: Success: $it" }
            }.onFailure {
                logger.i { "data: Failure: $it" }
            }.onSuccess {
                emitState(processResult(it))
            }.onFailure {
                logger.e { it.toString() }
                emitState(TripListArchivedUIState.Error)
            }
        }
    }

    private fun processResult(loadResult: ArchivedListLoadResult): TripListArchivedUIState = when (loadResult) {
        is ArchivedListLoadResult.Data -> TripListArchivedUIState.Data(
            loadResult.items,
            loadResult.pagination,
        )

        // A full load with no document has no list to show, so it maps to Error.
        ArchivedListLoadResult.NoFidDoc -> TripListArchivedUIState.Error
    }

    fun onOverscroll() {
        // Only a fully loaded list can request the next page
        when (currentState) {
            is TripListArchivedUIState.Data -> {
                loadNextPage()
            }

            TripListArchivedUIState.Initial,
            TripListArchivedUIState.Loading,
            is TripListArchivedUIState.NextPageLoading,
            TripListArchivedUIState.Error,
                -> Unit
        }
    }

    fun clickItem(id: String) {
        report(RuidTravelForeignMetrics.tapDetailArchiveTravel())
        router.goToTripInfoScreen(id)
    }

    /**
     * The retry reruns a full refresh, discarding any pagination gathered so far.
     */
    fun refresh() {
        report(RuidTravelForeignMetrics.tapArchiveNetworkErrorRetry())
        loadElaps()
    }

    companion object {
        val logger = logging("TripListArchivedViewModel")
    }
}
