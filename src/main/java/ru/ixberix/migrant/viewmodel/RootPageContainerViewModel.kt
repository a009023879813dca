/*
 * Reports an analytics event for a tapped tab-bar item. The item id is matched against resource
 * ids from the main and services modules, and each known tab sends its own metric through the
 * injected AnalyticsManager.
 */
package ru.ixberix.migrant.viewmodel

import javax.inject.Inject

import ru.ixberix.migrant.core.common.BaseDependencies
import ru.ixberix.migrant.core.common.BaseViewModel
import ru.ixberix.migrant.feature.main.R as MainR
import ru.ixberix.migrant.feature.services.R as ServicesR
import ru.obvera.analytics.AnalyticsManager
import ru.obvera.analytics.metrics.RuidCommonMetrics

class RootPageContainerViewModel @Inject constructor(
    private val analyticsManager: AnalyticsManager,
    baseDependencies: BaseDependencies,
) : BaseViewModel(baseDependencies) {
    /**
     * Any id other than the three listed falls into the else branch, and nothing is reported.
     */
    fun reportTabbarTaps(itemId: Int) = when (itemId) {
        MainR.id.navMain -> analyticsManager.report(RuidCommonMetrics.tabbarMainRuid())
        ServicesR.id.navServices -> analyticsManager.report(RuidCommonMetrics.tabbarServiceRuid())
        // The documents tab id comes from the main module's resources, not the services module's.
        MainR.id.navDocuments -> analyticsManager.report(RuidCommonMetrics.tabbarDocsRuid())
        else -> {}
    }
}
