/*
 * Decides whether the rating prompt may fire, using the saved account level, the last rating
 * action with its date, and predicates supplied by callers. checkTriggerConditions checks them in
 * that order and stops at the first failure, so predicates never run when an earlier check fails.
 */
package ru.ixberix.migrant.feature.rating.domain

import ru.ixberix.migrant.data.prefs.ProfilePrefs
import ru.ixberix.migrant.data.prefs.RateAppPrefs
import ru.ixberix.migrant.data.prefs.model.RatingAction
import ru.ixberix.migrant.feature.rating.domain.helpers.isCountDaysPassed
import ru.ixberix.migrant.utils.extensions.toLocalDate

/**
 * Реализация интерфейса [RatingTrigger] для проверки условий триггера оценки приложения.
 */
class RatingTriggerImpl(
    private val rateAppPrefs: RateAppPrefs,
    private val profilePrefs: ProfilePrefs,
) : RatingTrigger {

    internal val featureConditionsValue: List<() -> Boolean>
        get() = featureConditions

    override val requiredDateConditions: List<Boolean>
        get() {
            // Each entry below pairs one last action with its cooldown, so at most one entry is
            // true, and a null action makes every entry false.
            val date = rateAppPrefs.lastRatingActionDate.toLocalDate()
            // For example, a DISLIKE saved 200 days ago makes the date plus 180 days fall before
            // today, so the second entry is true. Saved exactly 180 days ago, the entry is still
            // false, because isCountDaysPassed needs strictly more days.
            return listOf(
                rateAppPrefs.lastRatingAction?.equals(RatingAction.LIKE)
                    ?.and(date.isCountDaysPassed(DAY_COUNT_365))
                    ?: false,
                rateAppPrefs.lastRatingAction?.equals(RatingAction.DISLIKE)
                    ?.and(date.isCountDaysPassed(DAY_COUNT_180))
                    ?: false,
                rateAppPrefs.lastRatingAction?.equals(RatingAction.CLOSE)
                    ?.and(date.isCountDaysPassed(DAY_COUNT_30))
                    ?: false,
                rateAppPrefs.lastRatingAction?.equals(RatingAction.NONE)
                    ?: false,
            )
        }

    override val accountLevelCondition: Boolean
        get() = !profilePrefs.accountLevelDetail.isAccountLevel10() && !profilePrefs.accountLevelDetail.isAccountLevelKid()

    override fun checkTriggerConditions(): Boolean {

        if (!accountLevelCondition) return false

        if (!requiredDateConditions.anyTrue()) return false

        // An empty predicate list passes, so with no added conditions the account and date checks
        // alone decide.
        return featureConditions.all { it() }
    }

    override fun addFeatureCondition(predicate: () -> Boolean) {
        featureConditions.add(predicate)
    }

    companion object {
        private const val DAY_COUNT_180: Long = 180
        private const val DAY_COUNT_30: Long = 30
        private const val DAY_COUNT_365: Long = 365
    }

    private val featureConditions = arrayListOf<() -> Boolean>()

}
