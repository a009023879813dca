/*
 * Binds each prefs interface to its implementation with Hilt @Binds, so callers inject interfaces
 * instead of building Impl classes. Every binding is @Singleton, which means one shared instance
 * per component, so any state an implementation holds is seen by all of its users. The module is
 * abstract because @Binds methods have no bodies. Dagger wires each Impl through its own
 * injectable constructor, so each Impl must be constructible by Dagger.
 */
package ru.ixberix.migrant.data.prefs.di

import dagger.Binds
import dagger.Module

import javax.inject.Singleton

import ru.ixberix.migrant.data.prefs.AnalyticPrefs
import ru.ixberix.migrant.data.prefs.AuthPrefs
import ru.ixberix.migrant.data.prefs.CorePrefs
import ru.ixberix.migrant.data.prefs.DevPrefs
import ru.ixberix.migrant.data.prefs.FeedPrefs
import ru.ixberix.migrant.data.prefs.NetworkPrefs
import ru.ixberix.migrant.data.prefs.OfflinePrefs
import ru.ixberix.migrant.data.prefs.PermissionsPrefs
import ru.ixberix.migrant.data.prefs.ProfilePrefs
import ru.ixberix.migrant.data.prefs.RateAppPrefs
import ru.ixberix.migrant.data.prefs.ServicesPrefs
import ru.ixberix.migrant.data.prefs.impl.AnalyticPrefsImpl
import ru.ixberix.migrant.data.prefs.impl.AuthPrefsImpl
import ru.ixberix.migrant.data.prefs.impl.CorePrefsImpl
import ru.ixberix.migrant.data.prefs.impl.DevPrefsImpl
import ru.ixberix.migrant.data.prefs.impl.FeedPrefsImpl
import ru.ixberix.migrant.data.prefs.impl.NetworkPrefsImpl
import ru.ixberix.migrant.data.prefs.impl.OfflinePrefsImpl
import ru.ixberix.migrant.data.prefs.impl.PermissionsPrefsImpl
import ru.ixberix.migrant.data.prefs.impl.ProfilePrefsImpl
import ru.ixberix.migrant.data.prefs.impl.RateAppPrefsImpl
import ru.ixberix.migrant.data.prefs.impl.ServicesPrefsImpl
import ru.ixberix.migrant.data.prefs.region.RegionPrefsImpl
import ru.obvera.prefs.region.RegionPrefs

@Module
abstract class PrefsModule {

    /**
     * Each method maps an interface request to the given Impl. A new prefs interface needs a
     * matching method here, or injecting it fails at compile time.
     */
    @Binds
    @Singleton
    abstract fun bindCorePrefs(prefs: CorePrefsImpl): CorePrefs

    @Binds
    @Singleton
    abstract fun bindProfilePrefs(prefs: ProfilePrefsImpl): ProfilePrefs

    @Binds
    @Singleton
    abstract fun bindNetworkPrefs(prefs: NetworkPrefsImpl): NetworkPrefs

    @Binds
    @Singleton
    abstract fun bindAnalyticPrefs(prefs: AnalyticPrefsImpl): AnalyticPrefs

    @Binds
    @Singleton
    abstract fun bindAuthPrefs(prefs: AuthPrefsImpl): AuthPrefs

    @Binds
    @Singleton
    abstract fun bindDevPrefs(prefs: DevPrefsImpl): DevPrefs

    @Binds
    @Singleton
    abstract fun bindFeedPrefs(prefs: FeedPrefsImpl): FeedPrefs

    @Binds
    @Singleton
    abstract fun bindPermissionsPrefs(prefs: PermissionsPrefsImpl): PermissionsPrefs

    @Binds
    @Singleton
    abstract fun bindOfflinePrefs(prefs: OfflinePrefsImpl): OfflinePrefs

    @Binds
    @Singleton
    abstract fun bindServicesPrefs(prefs: ServicesPrefsImpl): ServicesPrefs

    /**
     * An interface may be bound only once per component. A second binding for the same type is a
     * duplicate-binding compile error.
     */
    @Binds
    @Singleton
    abstract fun bindRateAppPrefs(prefs: RateAppPrefsImpl): RateAppPrefs

    /**
     * RegionPrefs lives in the ru.obvera.prefs.region package but is bound here like the rest,
     * also as a singleton.
     */
    @Binds
    @Singleton
    abstract fun bindRegionPrefs(prefs: RegionPrefsImpl): RegionPrefs
}
