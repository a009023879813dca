/*
 * Supplies OfflinePrefsImpl by resolving a default PrefsDataStore provider inside get() and
 * passing the store to newInstance. The static create() and newInstance() let callers make the
 * factory or an instance without using the constructors directly.
 */
package ru.ixberix.migrant.data.prefs.impl;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.ixberix.migrant.data.prefs.internal.PrefsDataStore;

public final class OfflinePrefsImpl_Factory implements Factory<OfflinePrefsImpl> {
  private final Provider<PrefsDataStore> defaultStoreProvider;

  public OfflinePrefsImpl_Factory(Provider<PrefsDataStore> defaultStoreProvider) {
    this.defaultStoreProvider = defaultStoreProvider;
  }

  @Override
  public OfflinePrefsImpl get() {
    // The provider is asked for a store at each call rather than at construction, so building this
    // factory never forces the store to be created.
    return newInstance(defaultStoreProvider.get());
  }

  public static OfflinePrefsImpl_Factory create(Provider<PrefsDataStore> defaultStoreProvider) {
    return new OfflinePrefsImpl_Factory(defaultStoreProvider);
  }

  public static OfflinePrefsImpl newInstance(PrefsDataStore defaultStore) {
    return new OfflinePrefsImpl(defaultStore);
  }
}
