/*
 * Exposes the shared DigitalProfileStates currentState stream to the QR widget as a read-only Flow
 * of InfoState.
 */
package ru.ixberix.migrant.feature.digitalprofile.ui.qrWidget

import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapLatest
import ru.ixberix.migrant.core.common.BaseDependencies
import ru.ixberix.migrant.core.common.BaseViewModel
import ru.ixberix.migrant.feature.digitalprofile.ui.DigitalProfileStates
import ru.ixberix.migrant.feature.digitalprofile.ui.InfoState
import ru.obvera.analytics.AnalyticsManager

class QrWidgetViewModel @Inject constructor(
    baseDependencies: BaseDependencies,
    private val analyticsManager: AnalyticsManager,
    private val currentState: DigitalProfileStates
) : BaseViewModel(baseDependencies) {

    private val _data : Flow<InfoState>

    init {
        // mapLatest with an identity lambda passes each state through unchanged, and nothing is
        // collected until something subscribes to data.
        _data = currentState.currentState.mapLatest { it }
    }

    val data: Flow<InfoState> get() = _data
}
