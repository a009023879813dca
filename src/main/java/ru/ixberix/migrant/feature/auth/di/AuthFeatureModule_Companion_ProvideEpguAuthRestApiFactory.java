/*
 * Supplies the EpguAuthRestApi by resolving a GostRestApiProxy and DevPrefs and passing them to
 * AuthFeatureModule.Companion.provideEpguAuthRestApi. get asks both providers on every call, proxy
 * first, and stores nothing.
 */
package ru.ixberix.migrant.feature.auth.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.ixberix.migrant.data.prefs.DevPrefs;
import ru.ixberix.migrant.feature.auth.network.api.EpguAuthRestApi;
import ru.ixberix.migrant.trust_crypto_base.network.GostRestApiProxy;

public final class AuthFeatureModule_Companion_ProvideEpguAuthRestApiFactory implements Factory<EpguAuthRestApi> {
  /**
   * Holds the GostRestApiProxy provider; it is named epguProxyProvider rather than
   * gostRestApiProxyProvider as in the sibling factories, but the type is the same.
   */
  private final Provider<GostRestApiProxy> epguProxyProvider;

  private final Provider<DevPrefs> devPrefsProvider;

  public AuthFeatureModule_Companion_ProvideEpguAuthRestApiFactory(
      Provider<GostRestApiProxy> epguProxyProvider, Provider<DevPrefs> devPrefsProvider) {
    this.epguProxyProvider = epguProxyProvider;
    this.devPrefsProvider = devPrefsProvider;
  }

  @Override
  public EpguAuthRestApi get() {
    return provideEpguAuthRestApi(epguProxyProvider.get(), devPrefsProvider.get());
  }

  public static AuthFeatureModule_Companion_ProvideEpguAuthRestApiFactory create(
      Provider<GostRestApiProxy> epguProxyProvider, Provider<DevPrefs> devPrefsProvider) {
    return new AuthFeatureModule_Companion_ProvideEpguAuthRestApiFactory(epguProxyProvider, devPrefsProvider);
  }

  public static EpguAuthRestApi provideEpguAuthRestApi(GostRestApiProxy epguProxy, DevPrefs devPrefs) {
    // Rejects a null module result with NullPointerException before it reaches any consumer.
    return Preconditions.checkNotNullFromProvides(AuthFeatureModule.Companion.provideEpguAuthRestApi(epguProxy, devPrefs));
  }
}
