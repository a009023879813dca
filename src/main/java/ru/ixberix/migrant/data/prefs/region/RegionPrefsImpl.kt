/*
 * Implements RegionPrefs on top of the injected default store. The region name, path, OKATO code
 * and region mode each live under their own key. setRegion writes all four together: null
 * arguments become empty strings, and isManual chooses Manual or Auto. userOkatoOrDefault returns
 * DEFAULT_REGION whenever the stored OKATO code is empty.
 */
package ru.ixberix.migrant.data.prefs.region

import javax.inject.Inject
import ru.ixberix.migrant.data.prefs.di.DefaultDataStore
import ru.ixberix.migrant.data.prefs.internal.PrefsDataStore
import ru.ixberix.migrant.data.prefs.internal.string
import ru.obvera.prefs.region.RegionPrefs

class RegionPrefsImpl @Inject constructor(
    @DefaultDataStore private val defaultStore: PrefsDataStore,
) : RegionPrefs {

    override var userRegionName by defaultStore.string(
        key = USER_REGION_NAME_KEY,
    )

    override var userRegion by defaultStore.string(
        key = USER_REGION_KEY,
    )

    override var userOkato by defaultStore.string(
        key = USER_OKATO_KEY,
    )

    /**
     * Both the default and any unrecognised saved name resolve to Auto.
     */
    override var regionMode by RegionModePrefDelegate(
        store = defaultStore,
        key = REGION_MODE_KEY,
        flushOnSave = true,
        defaultValueProducer = { RegionPrefs.RegionMode.Auto },
        fallbackValueProducer = { RegionPrefs.RegionMode.Auto },
    )

    /**
     * This is computed on every read. For example, after setRegion(null, ...), userOkato is empty,
     * so DEFAULT_REGION is returned.
     */
    override val userOkatoOrDefault: String
        get() = userOkato.ifEmpty { DEFAULT_REGION }

    override fun setRegion(
        okato: String?,
        path: String?,
        nameRegion: String?,
        isManual: Boolean,
    ) {
        // Each field is written separately under its own key.
        userRegionName = nameRegion ?: ""
        userOkato = okato ?: ""
        userRegion = path ?: ""
        // A call that is not manual switches the mode back to Auto, even if it was Manual before.
        regionMode = if (isManual) RegionPrefs.RegionMode.Manual else RegionPrefs.RegionMode.Auto
    }

    companion object {
        const val DEFAULT_REGION = "00000000000"
        const val USER_REGION_NAME_KEY = "userRegionName_key"
        const val USER_REGION_KEY = "userRegion_key"
        const val USER_OKATO_KEY = "userOkato_key"
        const val REGION_MODE_KEY = "regionMode_key"
    }
}
