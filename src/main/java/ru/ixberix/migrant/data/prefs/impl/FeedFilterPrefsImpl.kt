/*
 * Keeps the feed filter query history as one string set in the default preference store. The
 * property getter, its setter and clearHistory all act on the same key, so assigning null and
 * calling clearHistory have the same effect.
 */
package ru.ixberix.migrant.data.prefs.impl

import javax.inject.Inject
import ru.ixberix.migrant.data.prefs.FeedFilterPrefs
import ru.ixberix.migrant.data.prefs.di.DefaultDataStore
import ru.ixberix.migrant.data.prefs.internal.PrefsDataStore

class FeedFilterPrefsImpl @Inject constructor(
    @DefaultDataStore private val defaultStore: PrefsDataStore,
) : FeedFilterPrefs {

    /**
     * An empty history reads as null; assigning null removes the key.
     */
    override var filterQueryHistory: Set<String>?
        get() = defaultStore.getSetString(FILTER_QUERY_HISTORY_KEY).ifEmpty { null }
        set(value) {
            // An empty set is saved as given, but the getter reads it back as null.
            if (value != null) {
                defaultStore.saveSetString(value, FILTER_QUERY_HISTORY_KEY)
            } else {
                defaultStore.clearSetString(FILTER_QUERY_HISTORY_KEY)
            }
        }

    override fun clearHistory() {
        defaultStore.clearSetString(FILTER_QUERY_HISTORY_KEY)
    }

    private companion object {
        const val FILTER_QUERY_HISTORY_KEY = "feedFilterQueryHistory_key"
    }
}
