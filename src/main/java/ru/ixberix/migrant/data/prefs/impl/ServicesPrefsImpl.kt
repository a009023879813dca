/*
 * Builds cache signatures for three cached resources from stored last-update timestamps and keeps
 * two banner-requested flags, all in the default store. Reading a signature getter can also write:
 * when the stored time is more than an hour old, the getter stores the current time and returns
 * it; otherwise it returns the stored time. clearPrefs zeroes the timestamps, so the next read of
 * each signature renews it.
 */
package ru.ixberix.migrant.data.prefs.impl

import javax.inject.Inject

import ru.ixberix.migrant.data.prefs.ServicesPrefs
import ru.ixberix.migrant.data.prefs.di.DefaultDataStore
import ru.ixberix.migrant.data.prefs.internal.PrefsDataStore
import ru.ixberix.migrant.data.prefs.internal.boolean
import ru.ixberix.migrant.data.prefs.internal.long

class ServicesPrefsImpl @Inject constructor(
    @DefaultDataStore private val defaultStore: PrefsDataStore,
) : ServicesPrefs {

    companion object {
        const val TIME_LAST_UPDATE_CACHE_POPULAR_KEY = "TIME_LAST_UPDATE_CACHE_POPULAR_KEY"
        const val TIME_LAST_UPDATE_CACHE_ICON_MAIN_KEY = "TIME_LAST_UPDATE_CACHE_ICON_MAIN_KEY"
        const val TIME_LAST_UPDATE_CACHE_BANNER_KEY = "TIME_LAST_UPDATE_CACHE_BANNER_KEY"
        const val CATEGORY_BANNER_REQUESTED_KEY = "CATEGORY_BANNER_REQUESTED_KEY"
        const val POPULAR_CATEGORY_BANNER_REQUESTED_KEY = "POPULAR_CATEGORY_BANNER_REQUESTED_KEY"
        /**
         * 3,600,000 ms, an Int compared against Long differences in the getters.
         */
        private const val ONE_HOUR = 60 * 60 * 1000
    }

    private var timeLastUpdateCachePopular by defaultStore.long(TIME_LAST_UPDATE_CACHE_POPULAR_KEY)
    private var timeLastUpdateCacheIconMain by defaultStore.long(TIME_LAST_UPDATE_CACHE_ICON_MAIN_KEY)
    private var timeLastUpdateCacheBanner by defaultStore.long(TIME_LAST_UPDATE_CACHE_BANNER_KEY)
    override var isCategoryBannerRequested by defaultStore.boolean(CATEGORY_BANNER_REQUESTED_KEY, false)
    override var isPopularCategoryBannerRequested: Boolean by defaultStore.boolean(POPULAR_CATEGORY_BANNER_REQUESTED_KEY, false)

    // The signature is the stored timestamp, renewed once it is older than an hour
    override val cacheSignaturePopular: String
        get() {
        // Example: stored 1,000,000 and now 2,000,000 give a difference of 1,000,000, not above
        // 3,600,000, so "1000000" is returned; a difference of exactly one hour is not renewed,
        // since the test is strict.
        return if (System.currentTimeMillis() - timeLastUpdateCachePopular > ONE_HOUR) {
            // The clock is read a second time here, so the stored value can be slightly later than
            // the one compared.
            System.currentTimeMillis().also {
                timeLastUpdateCachePopular = it
            }.toString()
        } else {
            timeLastUpdateCachePopular.toString()
        }
    }

    override val cacheSignatureIconMain: String
        get() {
        // Same hourly renewal rule as the popular signature, on its own key.
        return if (System.currentTimeMillis() - timeLastUpdateCacheIconMain > ONE_HOUR) {
            System.currentTimeMillis().also {
                timeLastUpdateCacheIconMain = it
            }.toString()
        } else {
            timeLastUpdateCacheIconMain.toString()
        }
    }

    override val cacheSignatureBanner: String
        get() {
        // Same hourly renewal rule, on the banner key.
        return if (System.currentTimeMillis() - timeLastUpdateCacheBanner > ONE_HOUR) {
            System.currentTimeMillis().also {
                timeLastUpdateCacheBanner = it
            }.toString()
        } else {
            timeLastUpdateCacheBanner.toString()
        }
    }

    override fun clearPrefs() {
        // A zero timestamp is far more than an hour behind the current clock, so each signature
        // renews on its next read.
        timeLastUpdateCachePopular = 0L
        timeLastUpdateCacheIconMain = 0L
        timeLastUpdateCacheBanner = 0L
        isCategoryBannerRequested = false
        isPopularCategoryBannerRequested = false
    }

}
