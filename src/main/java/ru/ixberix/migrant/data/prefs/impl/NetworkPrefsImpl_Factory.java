/*
 * Builds NetworkPrefsImpl for Dagger from one PrefsDataStore provider. Each get() resolves the
 * provider once and wraps the result in a new NetworkPrefsImpl via newInstance.
 */
package ru.ixberix.migrant.data.prefs.impl;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.ixberix.migrant.data.prefs.internal.PrefsDataStore;

public final class NetworkPrefsImpl_Factory implements Factory<NetworkPrefsImpl> {
  private final Provider<PrefsDataStore> storeProvider;

  public NetworkPrefsImpl_Factory(Provider<PrefsDataStore> storeProvider) {
    this.storeProvider = storeProvider;
  }

  @Override
  public NetworkPrefsImpl get() {
    // A new NetworkPrefsImpl is built on every call, because the factory keeps only the provider
    // and never the instance it created.
    return newInstance(storeProvider.get());
  }

  public static NetworkPrefsImpl_Factory create(Provider<PrefsDataStore> storeProvider) {
    return new NetworkPrefsImpl_Factory(storeProvider);
  }

  public static NetworkPrefsImpl newInstance(PrefsDataStore store) {
    return new NetworkPrefsImpl(store);
  }
}
