/*
 * Exposes one string property whose reads and writes go through a delegate on the store injected
 * under the @PersistentDataStore qualifier, keyed by the companion's constant.
 */
package ru.ixberix.migrant.data.prefs.impl

import javax.inject.Inject
import ru.ixberix.migrant.data.prefs.AnalyticPrefs
import ru.ixberix.migrant.data.prefs.di.PersistentDataStore
import ru.ixberix.migrant.data.prefs.internal.PrefsDataStore
import ru.ixberix.migrant.data.prefs.internal.string

class AnalyticPrefsImpl @Inject constructor(
    @PersistentDataStore private val dataStore: PrefsDataStore,
) : AnalyticPrefs {

    override var appMetricaDeviceId: String by dataStore.string(APP_METRICA_DEVICE_ID_KEY)

    private companion object {

        @Deprecated("")
        const val APP_METRICA_DEVICE_ID_KEY = "appMetricaDeviceId"
    }
}
