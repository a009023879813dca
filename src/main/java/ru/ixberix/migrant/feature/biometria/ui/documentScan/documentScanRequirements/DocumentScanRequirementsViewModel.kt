/*
 * Sends this screen's two analytics events, each built by Ruid_bioMetrics and passed to report
 * from BaseViewModel.
 */
package ru.ixberix.migrant.feature.biometria.ui.documentScan.documentScanRequirements

import javax.inject.Inject
import ru.ixberix.migrant.core.common.BaseDependencies
import ru.ixberix.migrant.core.common.BaseViewModel
import ru.obvera.analytics.AnalyticsManager
import ru.obvera.analytics.metrics.Ruid_bioMetrics

internal class DocumentScanRequirementsViewModel @Inject constructor(
    baseDependencies: BaseDependencies,
    private val analyticsManager: AnalyticsManager,
) : BaseViewModel(baseDependencies) {

    fun openScreen() = report(Ruid_bioMetrics.openScreenBioRegistrationDulRequirements())

    /**
     * Called from the fragment's onDestroy rather than from a tap, so it marks the screen closing.
     */
    fun tapBioRegistrationDulRequirements() =
        report(Ruid_bioMetrics.tapBioRegistrationDulRequirements())

}
