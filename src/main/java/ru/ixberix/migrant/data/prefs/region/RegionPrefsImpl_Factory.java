/*
 * Builds RegionPrefsImpl objects for dependency injection from a provider of PrefsDataStore. Each
 * get() call resolves the store and constructs a fresh instance through newInstance, so this class
 * caches no instance.
 */
package ru.ixberix.migrant.data.prefs.region;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.ixberix.migrant.data.prefs.internal.PrefsDataStore;

public final class RegionPrefsImpl_Factory implements Factory<RegionPrefsImpl> {
  private final Provider<PrefsDataStore> defaultStoreProvider;

  public RegionPrefsImpl_Factory(Provider<PrefsDataStore> defaultStoreProvider) {
    this.defaultStoreProvider = defaultStoreProvider;
  }

  @Override
  public RegionPrefsImpl get() {
    // Resolves the store when get() runs, not when the factory is created.
    return newInstance(defaultStoreProvider.get());
  }

  public static RegionPrefsImpl_Factory create(Provider<PrefsDataStore> defaultStoreProvider) {
    return new RegionPrefsImpl_Factory(defaultStoreProvider);
  }

  public static RegionPrefsImpl newInstance(PrefsDataStore defaultStore) {
    return new RegionPrefsImpl(defaultStore);
  }
}
