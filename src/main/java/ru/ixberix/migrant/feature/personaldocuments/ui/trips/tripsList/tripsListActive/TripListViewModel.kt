package ru.ixberix.migrant.feature.personaldocuments.ui.trips.tripsList.tripsListActive

import android.os.Bundle

import androidx.lifecycle.viewModelScope

import javax.inject.Inject

import kotlinx.coroutines.launch

import org.lighthousegames.logging.logging

import ru.ixberix.migrant.core.common.BaseDependencies
import ru.ixberix.migrant.core.common.BaseViewModel
import ru.ixberix.migrant.core.common.topAppBar.TopAppBarDelegate
import ru.ixberix.migrant.feature.PersonalDocumentsRouter
import ru.ixberix.migrant.feature.elapdata.domain.interactor.ElapInteractor
import ru.ixberix.migrant.feature.personaldocuments.di.TripsListAppBar
import ru.ixberix.migrant.utils.udf.UDFDelegate
import ru.ixberix.migrant.utils.udf.UDFDelegateImpl
import ru.obvera.analytics.metrics.RuidTravelForeignMetrics

/**
 * Список текущих поездок: предстоящие и активные поездки, переход в архив и добавление новой
 * поездки.
 */
class TripListViewModel @Inject constructor(
    baseDependencies: BaseDependencies,
    private val router: PersonalDocumentsRouter,
    private val elapInteractor: ElapInteractor,
    @TripsListAppBar
    appBarDelegate: TopAppBarDelegate,
) : BaseViewModel(baseDependencies),
    UDFDelegate<TripListUIState> by UDFDelegateImpl(TripListUIState.Initial),
    TopAppBarDelegate by appBarDelegate {

    override fun reInit(args: Bundle) {
        super.reInit(args)
        report(RuidTravelForeignMetrics.openScreenTravel())
        updateAppBarState()
        // Trips already stored on the device are shown; an empty store is loaded from the server.
        loadElaps(useLocalData = true)
    }

    /**
     * Reloads the trips from the server, replacing the ones stored on the device.
     */
    fun refresh() {
        report(RuidTravelForeignMetrics.tapTravelNetworkErrorRetry())
        loadElaps(useLocalData = false)
    }

    /**
     * The second value of the loaded pair tells whether the user has a foreign document; without
     * one no trip can be added, so the add button is disabled.
     */
    private fun loadElaps(useLocalData: Boolean) {
        viewModelScope.launch {
            emitState(TripListUIState.Loading)
            elapInteractor.loadElapsList(useLocalData)
                .onSuccess { (elaps, hasForeignDocument) ->
                    emitState(
                        TripListUIState.Data(
                            items = elaps,
                            enableAddButton = hasForeignDocument,
                        )
                    )
                }
                .onFailure {
                    logger.e { "Load trips error: $it" }
                    report(RuidTravelForeignMetrics.openScreenErrorTravel())
                    emitState(TripListUIState.Error)
                }
        }
    }

    /**
     * An active trip is one whose border has already been crossed; the others are upcoming.
     */
    fun clickItem(id: String, isActive: Boolean) {
        if (isActive) {
            report(RuidTravelForeignMetrics.tapDetailActiveTravel())
        } else {
            report(RuidTravelForeignMetrics.tapDetailTravel())
        }
        router.goToTripInfoScreen(id)
    }

    fun goToAddElap() {
        report(RuidTravelForeignMetrics.tapAddTravel())
        router.goToNewElap()
    }

    fun gotoArchiveTripsList() {
        report(RuidTravelForeignMetrics.tapDetailArchive())
        router.goToArchiveElaps()
    }

    fun reportButtonCondition(isEnabled: Boolean) {
        report(RuidTravelForeignMetrics.conditionAddElap(isEnabled))
    }

    companion object {
        val logger = logging("TripListViewModel")
    }
}
