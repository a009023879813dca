/*
 * Supplies DeeplinkRegistryBuilder to Dagger, built from NetworkPrefs. create stores the provider
 * once. Each get resolves NetworkPrefs from it and passes the value to newInstance, which calls
 * the constructor, so no builder is reused between calls.
 */
package ru.ixberix.migrant.core.deeplink;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.ixberix.migrant.data.prefs.NetworkPrefs;

public final class DeeplinkRegistryBuilder_Factory implements Factory<DeeplinkRegistryBuilder> {
  private final Provider<NetworkPrefs> networkPrefsProvider;

  public DeeplinkRegistryBuilder_Factory(Provider<NetworkPrefs> networkPrefsProvider) {
    this.networkPrefsProvider = networkPrefsProvider;
  }

  @Override
  public DeeplinkRegistryBuilder get() {
    return newInstance(networkPrefsProvider.get());
  }

  public static DeeplinkRegistryBuilder_Factory create(
      Provider<NetworkPrefs> networkPrefsProvider) {
    return new DeeplinkRegistryBuilder_Factory(networkPrefsProvider);
  }

  /**
   * Direct constructor call for a NetworkPrefs value already in hand.
   */
  public static DeeplinkRegistryBuilder newInstance(NetworkPrefs networkPrefs) {
    return new DeeplinkRegistryBuilder(networkPrefs);
  }
}
