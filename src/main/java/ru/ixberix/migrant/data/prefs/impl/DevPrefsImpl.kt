package ru.ixberix.migrant.data.prefs.impl

import javax.inject.Inject
import ru.ixberix.migrant.data.prefs.DevPrefs
import ru.ixberix.migrant.data.prefs.di.PersistentDataStore
import ru.ixberix.migrant.data.prefs.internal.PrefsDataStore
import ru.ixberix.migrant.data.prefs.internal.boolean
import ru.ixberix.migrant.data.prefs.internal.string

/**
 * Developer switches live in the persistent store, so they survive a logout.
 */
class DevPrefsImpl @Inject constructor(
    @PersistentDataStore private val persistentPrefs: PrefsDataStore,
) : DevPrefs {

    override var showFailureMetric: Boolean by persistentPrefs.boolean(SHOW_FAILURE_METRIC_KEY, false)

    override var showSuccessMetric: Boolean by persistentPrefs.boolean(SHOW_SUCCESS_METRIC_KEY, false)

    /** Blank means no sorting patch is chosen. */
    override var sortFeatureName: String by persistentPrefs.string(SORT_FEATURE_NAME_KEY)

    /**
     * On by default, the same as GostRestApiProxy.createApiService assumes when nothing is passed.
     */
    override var isSkziEnabled: Boolean by persistentPrefs.boolean(IS_SKZI_ENABLED_KEY, true)

    /**
     * These strings are the stored key names; renaming one drops the saved switch.
     */
    private companion object {
        const val SHOW_FAILURE_METRIC_KEY = "showFailureMetric_key"
        const val SHOW_SUCCESS_METRIC_KEY = "showSuccessMetric_key"
        const val SORT_FEATURE_NAME_KEY = "sortFeatureName_key"
        const val IS_SKZI_ENABLED_KEY = "isSkziEnabled_key"
    }
}
