/*
 * Exposes five prefs interfaces and the default-qualified PrefsDataStore through getter methods.
 * It also extends the empty PrefsModuleApi marker.
 */
package ru.ixberix.migrant.data.prefs.di

import ru.ixberix.migrant.data.prefs.AnalyticPrefs
import ru.ixberix.migrant.data.prefs.AuthPrefs
import ru.ixberix.migrant.data.prefs.NetworkPrefs
import ru.ixberix.migrant.data.prefs.OfflinePrefs
import ru.ixberix.migrant.data.prefs.ProfilePrefs
import ru.ixberix.migrant.data.prefs.internal.PrefsDataStore

interface PrefsApiProvider : PrefsModuleApi {
    fun getAuthPrefs(): AuthPrefs

    fun getProfilePrefs(): ProfilePrefs

    fun provideOfflinePrefs(): OfflinePrefs

    fun getAnalyticPrefs(): AnalyticPrefs

    fun getNetworkPrefs(): NetworkPrefs

    /**
     * This qualifier must match the one on provideDefaultDataStore. Without it, an unqualified
     * PrefsDataStore cannot be resolved from the graph.
     */
    @DefaultDataStore
    fun getDefaultPrefsStore(): PrefsDataStore
}
