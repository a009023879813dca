/*
 * Backs the rating dialog. It reports the open metrics on reInit, and setRatingEvent reports the
 * matching tap metric before publishing the chosen action to the dialog. Storing the action is a
 * separate call to registerRatingAction, so publishing an event does not persist it.
 */
package ru.ixberix.migrant.feature.rating.ui.dialogs

import android.os.Bundle
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.take
import ru.ixberix.migrant.core.common.BaseDependencies
import ru.ixberix.migrant.core.common.BaseViewModel
import ru.ixberix.migrant.data.prefs.NetworkPrefs
import ru.ixberix.migrant.data.prefs.RateAppPrefs
import ru.ixberix.migrant.data.prefs.model.RatingAction
import ru.ixberix.migrant.platform.AppEnvironmentInfo
import ru.obvera.analytics.AnalyticsManager
import ru.obvera.analytics.metrics.ProfileAboutMPMetrics

class RateAppDialogViewModel @Inject constructor(
    baseDependencies: BaseDependencies,
    private val networkPrefs: NetworkPrefs,
    private val analyticsManager: AnalyticsManager,
    private val rateAppPrefs: RateAppPrefs,
    private val appEnvironmentInfo: AppEnvironmentInfo,
) : BaseViewModel(baseDependencies) {

    private val _ratingAppEvent = MutableStateFlow<RatingAction?>(null)
    /**
     * Collectors receive only the first non-null action and then complete. Because the state flow
     * keeps its latest value, a collector that starts after setRatingEvent still gets that action.
     */
    val ratingAppEvent = _ratingAppEvent.filterNotNull().take(1)

    var pageName: String? = null
    var isMetricCloseSend: Boolean = false

    override fun reInit(args: Bundle) {
        super.reInit(args)

        // Both metrics are sent on every reInit call, not only the first.
        report(
            ProfileAboutMPMetrics.conditionProfileRateAppVersion(
                "${appEnvironmentInfo.vendorType} 1.0.1.327"
            )
        )
        report(ProfileAboutMPMetrics.openScreenProfileRateApp())
    }

    fun setRatingEvent(action: RatingAction, typeAction: String? = null) {
        sendAnalyticsAction(action, typeAction)
        _ratingAppEvent.value = action

    }

    private fun sendAnalyticsAction(action: RatingAction, typeAction: String?) {

        when (action) {
            RatingAction.LIKE -> report(ProfileAboutMPMetrics.tapProfileRateAppLike())

            RatingAction.DISLIKE -> report(ProfileAboutMPMetrics.tapProfileRateAppDislike())

            RatingAction.CLOSE -> {
                // A close is reported only when a type is given and isMetricCloseSend is false;
                // this class reads that flag but never sets it.
                typeAction?.let {
                    if (!isMetricCloseSend) {
                        report(ProfileAboutMPMetrics.tapMainGrateAppClose(typeAction))
                    }
                }
            }

            else -> Unit
        }
    }

    fun registerRatingAction(action: RatingAction) {
        rateAppPrefs.saveAction(action)
    }
}
