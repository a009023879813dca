/*
 * Keeps the bookkeeping that decides when to ask for an app rating: sharing count and time, the
 * last rating action and its time, a verified-mark count and two developer override flags. All of
 * these live in the default PrefsDataStore through delegated properties, except one flag held in
 * memory. The track and save methods bump counters or stamp the current epoch milliseconds.
 */
package ru.ixberix.migrant.data.prefs.impl

import java.time.Instant

import javax.inject.Inject

import ru.ixberix.migrant.data.prefs.RateAppPrefs
import ru.ixberix.migrant.data.prefs.di.DefaultDataStore
import ru.ixberix.migrant.data.prefs.internal.PrefsDataStore
import ru.ixberix.migrant.data.prefs.internal.boolean
import ru.ixberix.migrant.data.prefs.internal.enum
import ru.ixberix.migrant.data.prefs.internal.int
import ru.ixberix.migrant.data.prefs.internal.long
import ru.ixberix.migrant.data.prefs.model.RatingAction

class RateAppPrefsImpl @Inject constructor(
    @DefaultDataStore private val defaultStore: PrefsDataStore
) : RateAppPrefs {

    companion object {
        const val SHARING_COUNT = "sharing_count"
        const val LAST_SHARING_TIME = "last_sharing_time"
        const val LAST_RATING_ACTION = "last_rating_action"
        const val LAST_RATING_ACTION_TIME = "last_rating_action_time"

        const val SUCCESSFUL_VERIFIED_MARK_COUNT = "successful_verified_mark_count"

        const val toggleRateIgnoredAppKey = "toggle_rate_app_ignored_key"
        const val borderCrossIgnoredAppKey = "border_cross_ignored_key"
    }

    /**
     * Plain field, not backed by the store, so it starts as false in every new instance.
     */
    override var isSuccessHandledOrderShowed = false

    override var sharingCount by defaultStore.int(SHARING_COUNT)

    override var lastSharingTime by defaultStore.long(LAST_SHARING_TIME)

    /**
     * RatingAction.NONE is the default passed for this key.
     */
    override var lastRatingAction: RatingAction by defaultStore.enum(LAST_RATING_ACTION, RatingAction.NONE)

    override var lastRatingActionDate by defaultStore.long(LAST_RATING_ACTION_TIME)

    override var successfulVerifiedMarkCount by defaultStore.int(SUCCESSFUL_VERIFIED_MARK_COUNT)

    override var isToggleForRateIgnoredByDev by defaultStore.boolean(toggleRateIgnoredAppKey, false)
    override var isBorderCrossIgnoredByDev by defaultStore.boolean(borderCrossIgnoredAppKey, false)

    override fun saveAction(action: RatingAction) {
        lastRatingAction = action
        // The action and its time are two separate store writes; after saveAction the date holds
        // epoch milliseconds of the latest call.
        lastRatingActionDate = Instant.now().toEpochMilli()
    }
    
    override fun trackSharing() {
        // Read-then-write, not atomic: two overlapping calls can both read 3 and both write 4.
        sharingCount = sharingCount + 1
        lastSharingTime = Instant.now().toEpochMilli()
    }

    override fun trackSuccessHandledOrderShowed() {
        isSuccessHandledOrderShowed = true
    }

    override fun trackSuccessfulVerifiedMark() {
        // Same read-then-write increment as trackSharing, with no timestamp.
        successfulVerifiedMarkCount = successfulVerifiedMarkCount + 1
    }
}
