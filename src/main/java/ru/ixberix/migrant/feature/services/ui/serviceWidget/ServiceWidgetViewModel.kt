/*
 * Keeps the service widget's list in a state flow and opens a tapped service in a web view.
 * reInitial ignores its Bundle and starts a load in viewModelScope that swaps in the use case's
 * result. toServiceDetail reports a tap metric with the item's title before routing to the joined
 * URL.
 */
package ru.ixberix.migrant.feature.services.ui.serviceWidget

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import ru.ixberix.migrant.core.common.BaseDependencies
import ru.ixberix.migrant.core.common.BaseViewModel
import ru.ixberix.migrant.data.prefs.NetworkPrefs
import ru.ixberix.migrant.feature.services.domain.ServiceType
import ru.ixberix.migrant.feature.services.navigation.ServicesRouter
import ru.ixberix.migrant.feature.services.usecases.GetServicesForWidgetUseCase
import ru.obvera.analytics.AnalyticsManager
import ru.obvera.analytics.metrics.RuidMainMetrics

class ServiceWidgetViewModel @Inject constructor(
    baseDependencies: BaseDependencies,
    private val router: ServicesRouter,
    private val networkPrefs: NetworkPrefs,
    private val useCase: GetServicesForWidgetUseCase,
    private val analyticsManager: AnalyticsManager,
) : BaseViewModel(baseDependencies) {

    /**
     * Starts empty, so collectors see no services until the first load finishes.
     */
    val servicesList = MutableStateFlow<List<ServiceType>>(emptyList())

    fun reInitial(args: Bundle) {
        getServices()
    }

    private fun getServices() {
        viewModelScope.launch {
            // Each load replaces the whole list; if execute throws, the assignment is skipped and
            // the previous list stays.
            servicesList.value = useCase.execute()
        }
    }

    fun toServiceDetail(service: ServicesListItem) {
        analyticsManager.report(RuidMainMetrics.tapActualService(service.title))
        // The postfix is appended as is with no separator, so the base URL and postfix must
        // already join correctly.
        router.toWebView(networkPrefs.epguUrl + service.servicePostfixUrl)
    }
}
