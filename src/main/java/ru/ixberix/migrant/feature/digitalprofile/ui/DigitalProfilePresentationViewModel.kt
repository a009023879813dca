/*
 * Drives the digital profile screen. loadData asks the interactor for the main info and publishes
 * Loading, then Data or Error, into the injected state holder. Each outcome is reported to
 * analytics. The screen observes data, which mirrors currentState's flow, while the other methods
 * only report events or set the view-pager flag.
 */
package ru.ixberix.migrant.feature.digitalprofile.ui

import android.os.Bundle

import androidx.lifecycle.viewModelScope

import javax.inject.Inject

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapLatest

import ru.ixberix.migrant.core.common.BaseDependencies
import ru.ixberix.migrant.core.common.BaseViewModel
import ru.ixberix.migrant.feature.digitalprofile.interactors.DigitalProfileInteractor
import ru.ixberix.migrant.utils.StringHolder
import ru.obvera.analytics.AnalyticsManager
import ru.obvera.analytics.metrics.ForeignQrMetrics

class DigitalProfilePresentationViewModel @Inject constructor(
    baseDependencies: BaseDependencies,
    private val analyticsManager: AnalyticsManager,
    private val viewPagerContract: ViewPagerContract,
    private val infoState: DigitalProfileStates,
    private val interactor: DigitalProfileInteractor,
    private val currentState: DigitalProfileStates
) : BaseViewModel(baseDependencies) {

    /**
     * Reads from currentState, while loadData writes to infoState, so the screen sees those
     * updates only if both are bound to the same holder.
     */
    private val _data: Flow<InfoState> = currentState.currentState.mapLatest { it }
    val data get() = _data

    fun reInitial(args: Bundle) {
        loadData(isOnlyGetRequest = false)
    }

    data class FilterState(
        val name: StringHolder,
        val isFilterActive: Boolean
    )

    var currentPage = -1

    /**
     * isOnlyGetRequest goes straight to the interactor; isRetryErrorTapReport only adds a tap
     * event before loading.
     */
    fun loadData(isOnlyGetRequest: Boolean, isRetryErrorTapReport: Boolean = false) {
        if (isRetryErrorTapReport)
            analyticsManager.report(ForeignQrMetrics.tapSectionQrCodeError())
        viewModelScope.launch {
            // Loading is published first, replacing any earlier Data or Error while the request
            // runs.
            infoState.updateState(InfoState.Loading)
            interactor.loadMainInfo(isOnlyGetRequest).fold(
                onSuccess = {
                    analyticsManager.report(ForeignQrMetrics.eventShowQrCode(true))
                    infoState.updateState(
                        InfoState.Data(it)
                    )
                },
                onFailure = { exception ->
                    analyticsManager.report(ForeignQrMetrics.eventShowQrCode(false))
                    infoState.updateState(
                        InfoState.Error(
                            exception.message == "GET_ERROR_TAG"
                        )
                    )
                }
            )
        }
    }

    fun switchTo(position: Int) {
        // Only positions 0 and 1 report a tap event; any other position reports nothing.
        when (position) {
            0 -> analyticsManager.report(ForeignQrMetrics.tapSectionQrCode())
            1 -> analyticsManager.report(ForeignQrMetrics.tapSectionForeignerTravelInfo())
        }
    }

    fun setPositionChanged() {
        viewPagerContract.positionChanged = true
    }

    fun openScreenReport() {
        analyticsManager.report(ForeignQrMetrics.openScreenShowQrCode())
    }
}
