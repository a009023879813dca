/*
 * Supplies RateAppPrefsImpl through Dagger's Factory interface, using a provider for the default
 * PrefsDataStore. Each get() resolves that provider and constructs a new instance through
 * newInstance.
 */
package ru.ixberix.migrant.data.prefs.impl;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.ixberix.migrant.data.prefs.internal.PrefsDataStore;

public final class RateAppPrefsImpl_Factory implements Factory<RateAppPrefsImpl> {
  private final Provider<PrefsDataStore> defaultStoreProvider;

  public RateAppPrefsImpl_Factory(Provider<PrefsDataStore> defaultStoreProvider) {
    this.defaultStoreProvider = defaultStoreProvider;
  }

  @Override
  public RateAppPrefsImpl get() {
    return newInstance(defaultStoreProvider.get());
  }

  public static RateAppPrefsImpl_Factory create(Provider<PrefsDataStore> defaultStoreProvider) {
    return new RateAppPrefsImpl_Factory(defaultStoreProvider);
  }

  /**
   * newInstance takes a ready store and bypasses the provider entirely, which allows construction
   * outside the factory's get().
   */
  public static RateAppPrefsImpl newInstance(PrefsDataStore defaultStore) {
    return new RateAppPrefsImpl(defaultStore);
  }
}
