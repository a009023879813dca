/*
 * Keeps feed counters and flags in the default preference store through delegated properties, one
 * companion key per value. The unread counter and the reload flag each pair a private synchronous
 * property with a public Flow on the same key, so values written through the setters and the
 * increment and decrement methods are what those flows' collectors see. The other values are plain
 * read-write delegates with no flow.
 */
package ru.ixberix.migrant.data.prefs.impl

import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import ru.ixberix.migrant.data.prefs.FeedPrefs
import ru.ixberix.migrant.data.prefs.di.DefaultDataStore
import ru.ixberix.migrant.data.prefs.internal.PrefsDataStore
import ru.ixberix.migrant.data.prefs.internal.boolean
import ru.ixberix.migrant.data.prefs.internal.booleanFlow
import ru.ixberix.migrant.data.prefs.internal.int
import ru.ixberix.migrant.data.prefs.internal.intFlow
import ru.ixberix.migrant.data.prefs.internal.long

class FeedPrefsImpl @Inject constructor(
    @DefaultDataStore private val defaultStore: PrefsDataStore,
) : FeedPrefs {

    /**
     * Shares its key with countUnreadGeps, so every write here is what that flow reports.
     */
    private var unreadGepsCount: Int by defaultStore.int(COUNT_UNREAD_GEPS_KEY)

    override val countUnreadGeps: Flow<Int> by defaultStore.intFlow(COUNT_UNREAD_GEPS_KEY)

    override fun setCountUnreadFeeds(countUnreadGeps: Int) {
        unreadGepsCount = countUnreadGeps
    }

    override fun incrementUnreadGeps() {
        // This reads the stored value, adds one and writes it back, so a stored 3 becomes 4.
        unreadGepsCount += 1
    }

    /**
     * The counter never goes below zero.
     */
    override fun deIncrementUnreadGeps() {
        // With a stored 1, this call writes 0; a second call then finds 0 and writes nothing.
        if (unreadGepsCount > 0) {
            unreadGepsCount -= 1
        }
    }

    override var eventsCounterUpdateTime: Long by defaultStore.long(EVENTS_COUNTER_UPDATE_TIME_KEY)

    /**
     * This shares SHOULD_FEEDS_RELOADED_KEY with shouldFeedsReloaded; a missing key reads as
     * false.
     */
    private var shouldFeedsReloadedValue: Boolean by defaultStore.boolean(SHOULD_FEEDS_RELOADED_KEY, false)

    override val shouldFeedsReloaded: Flow<Boolean> by defaultStore.booleanFlow(SHOULD_FEEDS_RELOADED_KEY)

    override fun setShouldFeedsReloaded(shouldFeedsReloaded: Boolean) {
        shouldFeedsReloadedValue = shouldFeedsReloaded
    }

    /**
     * This is a synchronous read of the flag that shouldFeedsReloaded emits.
     */
    override fun getShouldFeedsReloaded_2(): Boolean = shouldFeedsReloadedValue

    override var isGepsNotified: Boolean by defaultStore.boolean(IS_GEPS_NOTIFIED_KEY, false)

    override var isEqueueMfcWidgetConfigLoaded: Boolean by defaultStore.boolean(IS_EQUEUE_MFC_WIDGET_CONFIG_LOADED_KEY, false)

    /**
     * Removes every feed key, so all values read as their defaults again.
     */
    override fun clear() {
        defaultStore.clearInt(COUNT_UNREAD_GEPS_KEY)
        defaultStore.clearLong(EVENTS_COUNTER_UPDATE_TIME_KEY)
        defaultStore.clearBoolean(SHOULD_FEEDS_RELOADED_KEY)
        defaultStore.clearBoolean(IS_GEPS_NOTIFIED_KEY)
        defaultStore.clearBoolean(IS_EQUEUE_MFC_WIDGET_CONFIG_LOADED_KEY)
    }

    /**
     * These strings are the stored key names; renaming one drops the saved value.
     */
    private companion object {
        const val COUNT_UNREAD_GEPS_KEY = "countUnreadGeps_key"
        const val EVENTS_COUNTER_UPDATE_TIME_KEY = "eventsCounterUpdateTime_key"
        const val SHOULD_FEEDS_RELOADED_KEY = "shouldFeedsReloaded_key"
        const val IS_GEPS_NOTIFIED_KEY = "isGepsNotified_key"
        const val IS_EQUEUE_MFC_WIDGET_CONFIG_LOADED_KEY = "isEqueueMfcWidgetConfigLoaded_key"
    }
}
