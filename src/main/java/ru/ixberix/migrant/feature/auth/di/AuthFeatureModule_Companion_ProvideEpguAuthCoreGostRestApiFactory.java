/*
 * Obtains the EpguAuthCoreGostRestApi from
 * AuthFeatureModule.Companion.provideEpguAuthCoreGostRestApi, feeding it a GostRestApiProxy and
 * DevPrefs taken from providers. get resolves both, in that order, on every call and keeps no
 * instance. Callers that already hold both values can use the static
 * provideEpguAuthCoreGostRestApi instead.
 */
package ru.ixberix.migrant.feature.auth.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.ixberix.migrant.data.prefs.DevPrefs;
import ru.ixberix.migrant.feature.auth.network.api.EpguAuthCoreGostRestApi;
import ru.ixberix.migrant.trust_crypto_base.network.GostRestApiProxy;

public final class AuthFeatureModule_Companion_ProvideEpguAuthCoreGostRestApiFactory implements Factory<EpguAuthCoreGostRestApi> {
  /**
   * This factory takes the same GostRestApiProxy and DevPrefs inputs as the EpguAuthRestApi and
   * EpguCryptoAuthApiService factories; only the module method it calls differs.
   */
  private final Provider<GostRestApiProxy> gostRestApiProxyProvider;

  private final Provider<DevPrefs> devPrefsProvider;

  public AuthFeatureModule_Companion_ProvideEpguAuthCoreGostRestApiFactory(
      Provider<GostRestApiProxy> gostRestApiProxyProvider, Provider<DevPrefs> devPrefsProvider) {
    this.gostRestApiProxyProvider = gostRestApiProxyProvider;
    this.devPrefsProvider = devPrefsProvider;
  }

  @Override
  public EpguAuthCoreGostRestApi get() {
    return provideEpguAuthCoreGostRestApi(gostRestApiProxyProvider.get(), devPrefsProvider.get());
  }

  public static AuthFeatureModule_Companion_ProvideEpguAuthCoreGostRestApiFactory create(
      Provider<GostRestApiProxy> gostRestApiProxyProvider, Provider<DevPrefs> devPrefsProvider) {
    return new AuthFeatureModule_Companion_ProvideEpguAuthCoreGostRestApiFactory(gostRestApiProxyProvider, devPrefsProvider);
  }

  public static EpguAuthCoreGostRestApi provideEpguAuthCoreGostRestApi(GostRestApiProxy gostRestApiProxy,
      DevPrefs devPrefs) {
    // Turns a null from the module into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(AuthFeatureModule.Companion.provideEpguAuthCoreGostRestApi(gostRestApiProxy, devPrefs));
  }
}
