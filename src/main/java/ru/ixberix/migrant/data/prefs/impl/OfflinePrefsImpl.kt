/*
 * Keeps the offline-mode flag as a boolean in the default data store, reading and writing it
 * through a delegate bound to one fixed key.
 */
package ru.ixberix.migrant.data.prefs.impl

import javax.inject.Inject
import ru.ixberix.migrant.data.prefs.OfflinePrefs
import ru.ixberix.migrant.data.prefs.di.DefaultDataStore
import ru.ixberix.migrant.data.prefs.internal.PrefsDataStore
import ru.ixberix.migrant.data.prefs.internal.boolean

class OfflinePrefsImpl @Inject constructor(
    @DefaultDataStore private val defaultStore: PrefsDataStore
) : OfflinePrefs {

    override var isOfflineModeEnabled by defaultStore.boolean(IS_OFFLINE_MODE_ENABLED_KEY)

    private companion object {

        // The stored value lives under this exact string, so renaming it would make previously
        // saved flags unreachable.
        const val IS_OFFLINE_MODE_ENABLED_KEY = "isOfflineModeEnabled_key"
    }
}
