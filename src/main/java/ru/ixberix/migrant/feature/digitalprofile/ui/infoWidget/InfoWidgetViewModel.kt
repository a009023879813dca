/*
 * Exposes the InfoState stream of the injected DigitalProfileStates as data. That flow is built
 * once at construction and stays cold, so each collector of data starts its own collection of the
 * upstream flow; reInit just passes its arguments to BaseViewModel.
 */
package ru.ixberix.migrant.feature.digitalprofile.ui.infoWidget

import android.os.Bundle
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapLatest
import ru.ixberix.migrant.core.common.BaseDependencies
import ru.ixberix.migrant.core.common.BaseViewModel
import ru.ixberix.migrant.feature.digitalprofile.ui.DigitalProfileStates
import ru.ixberix.migrant.feature.digitalprofile.ui.InfoState
import ru.ixberix.migrant.utils.StringHolder
import ru.obvera.analytics.AnalyticsManager

class InfoWidgetViewModel @Inject constructor(
    baseDependencies: BaseDependencies,
    private val analyticsManager: AnalyticsManager,
    private val currentState: DigitalProfileStates
): BaseViewModel(baseDependencies) {

    override fun reInit(args: Bundle) {
        super.reInit(args)
    }

    /**
     * Pairs a display name, held as a StringHolder, with whether that filter is active.
     */
    data class FilterState(
        val name: StringHolder,
        val isFilterActive: Boolean
    )

    fun switchTo(position: Int) {
    }

    /**
     * The identity mapLatest passes each upstream InfoState through unchanged.
     */
    private val _data: Flow<InfoState> = currentState.currentState.mapLatest { it }

    val data: Flow<InfoState>
        get() = _data
}
