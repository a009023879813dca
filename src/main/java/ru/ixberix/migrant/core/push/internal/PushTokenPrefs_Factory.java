/*
 * Builds PushTokenPrefs for Dagger by wrapping the PrefsDataStore obtained from its single
 * provider.
 */
package ru.ixberix.migrant.core.push.internal;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.ixberix.migrant.data.prefs.internal.PrefsDataStore;

public final class PushTokenPrefs_Factory implements Factory<PushTokenPrefs> {
  private final Provider<PrefsDataStore> dataStoreProvider;

  public PushTokenPrefs_Factory(Provider<PrefsDataStore> dataStoreProvider) {
    this.dataStoreProvider = dataStoreProvider;
  }

  @Override
  public PushTokenPrefs get() {
    // The data store is fetched on every get, so each call creates a separate PushTokenPrefs over
    // whatever store the provider returns.
    return newInstance(dataStoreProvider.get());
  }

  public static PushTokenPrefs_Factory create(Provider<PrefsDataStore> dataStoreProvider) {
    return new PushTokenPrefs_Factory(dataStoreProvider);
  }

  public static PushTokenPrefs newInstance(PrefsDataStore dataStore) {
    return new PushTokenPrefs(dataStore);
  }
}
