/*
 * Builds ServicesPrefsImpl from a default PrefsDataStore provider. The factory calls the provider
 * inside get() and passes the store to newInstance, which creates the prefs object.
 */
package ru.ixberix.migrant.data.prefs.impl;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.ixberix.migrant.data.prefs.internal.PrefsDataStore;

public final class ServicesPrefsImpl_Factory implements Factory<ServicesPrefsImpl> {
  private final Provider<PrefsDataStore> defaultStoreProvider;

  public ServicesPrefsImpl_Factory(Provider<PrefsDataStore> defaultStoreProvider) {
    this.defaultStoreProvider = defaultStoreProvider;
  }

  @Override
  public ServicesPrefsImpl get() {
    // Nothing is memoised here, so each call creates another ServicesPrefsImpl over the store
    // returned at that moment.
    return newInstance(defaultStoreProvider.get());
  }

  public static ServicesPrefsImpl_Factory create(Provider<PrefsDataStore> defaultStoreProvider) {
    return new ServicesPrefsImpl_Factory(defaultStoreProvider);
  }

  public static ServicesPrefsImpl newInstance(PrefsDataStore defaultStore) {
    return new ServicesPrefsImpl(defaultStore);
  }
}
