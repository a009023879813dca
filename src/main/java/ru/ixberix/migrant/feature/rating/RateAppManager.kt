/*
 * Decides whether the app-rating dialog may appear and shows it, passing every trigger check to
 * its own RatingTriggerImpl built from the same prefs. showRateAppDialog needs the trigger
 * conditions to pass, then the rate-app toggle or the stored developer override for it.
 */
package ru.ixberix.migrant.feature.rating

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import ru.ixberix.migrant.data.prefs.ProfilePrefs
import ru.ixberix.migrant.data.prefs.RateAppPrefs
import ru.ixberix.migrant.feature.elapdata.domain.interactor.ElapInteractor
import ru.ixberix.migrant.feature.rating.domain.RatingTrigger
import ru.ixberix.migrant.feature.rating.domain.RatingTriggerImpl
import ru.ixberix.migrant.feature.rating.ui.dialogs.RateAppDialog
import ru.obvera.toggle.scopes.UserToggleScope

class RateAppManager @Inject constructor(
    private val rateAppPrefs: RateAppPrefs,
    private val profilePrefs: ProfilePrefs,
    private val userToggleScope: UserToggleScope,
    private val elapInteractor: ElapInteractor,
) : RatingTrigger {

    /**
     * Conditions added through addFeatureCondition are kept in this instance, so they affect only
     * checks made through this manager.
     */
    private val ratingTriggerImpl: RatingTriggerImpl = RatingTriggerImpl(rateAppPrefs, profilePrefs)

    /**
     * Each call wraps the current pref value in a new flow, so collectors get a snapshot, and
     * setting the flow's value does not write back; use setToggleIgnoring for that.
     */
    fun isToggleIgnored(): MutableStateFlow<Boolean> =
        MutableStateFlow(rateAppPrefs.isToggleForRateIgnoredByDev)

    fun isBorderCrossIgnored(): MutableStateFlow<Boolean> =
        MutableStateFlow(rateAppPrefs.isBorderCrossIgnoredByDev)

    fun setToggleIgnoring(enabled: Boolean) {
        rateAppPrefs.isToggleForRateIgnoredByDev = enabled
    }

    fun setBorderCrossIgnoring(enabled: Boolean) {
        rateAppPrefs.isBorderCrossIgnoredByDev = enabled
    }

    fun showRateAppDialog(
        activity: FragmentActivity,
    ) {
        // The && short-circuits, so the toggle and override are read only after the account, date
        // and feature conditions all hold.
        if (checkTriggerConditions() &&
            (userToggleScope.isRateAppEnabled || isToggleIgnored().value)
        ) {
            RateAppDialog()
                .show(activity.supportFragmentManager, RateAppDialog.TAG)
        }
    }

    override fun addFeatureCondition(predicate: () -> Boolean) {
        ratingTriggerImpl.addFeatureCondition(predicate)
    }

    override fun checkTriggerConditions(): Boolean {
        return ratingTriggerImpl.checkTriggerConditions()
    }

    override val accountLevelCondition: Boolean
        get() = ratingTriggerImpl.accountLevelCondition

    override val requiredDateConditions: List<Boolean>
        get() = ratingTriggerImpl.requiredDateConditions
}
