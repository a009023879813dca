/*
 * Reports the requirements screen's analytics events through the inherited report call, one method
 * per event.
 */
package ru.ixberix.migrant.feature.biometria.ui.selfie.selfieRequirements

import javax.inject.Inject
import ru.ixberix.migrant.core.common.BaseDependencies
import ru.ixberix.migrant.core.common.BaseViewModel
import ru.obvera.analytics.AnalyticsManager
import ru.obvera.analytics.metrics.Ruid_bioMetrics

class SelfieRequirementsViewModel @Inject constructor(
    baseDependencies: BaseDependencies,
    private val analyticsManager: AnalyticsManager
) : BaseViewModel(baseDependencies) {
    /**
     * The fragment calls this from onViewCreated.
     */
    fun openScreenTakeSelfiePhotoRequirementsMetric() {
        report(Ruid_bioMetrics.openScreenTakeSelfiePhotoRequirements())
    }
    /**
     * The fragment calls this from both system back and the toolbar close item, in each case
     * before popping the back stack.
     */
    fun closeMetric() {
        report(Ruid_bioMetrics.tapPhotoRequirementsClose())
    }
}
