/*
 * Obtains the EpguCryptoAuthApiService from
 * AuthFeatureModule.Companion.provideEpguCryptoAuthApiService using a GostRestApiProxy and
 * DevPrefs. get takes both from their providers on each call, proxy first, and forwards them to
 * the static provideEpguCryptoAuthApiService. Callers that already hold both values can call that
 * static method directly.
 */
package ru.ixberix.migrant.feature.auth.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.ixberix.migrant.data.prefs.DevPrefs;
import ru.ixberix.migrant.feature.auth.network.api.EpguCryptoAuthApiService;
import ru.ixberix.migrant.trust_crypto_base.network.GostRestApiProxy;

public final class AuthFeatureModule_Companion_ProvideEpguCryptoAuthApiServiceFactory implements Factory<EpguCryptoAuthApiService> {
  private final Provider<GostRestApiProxy> gostRestApiProxyProvider;

  private final Provider<DevPrefs> devPrefsProvider;

  public AuthFeatureModule_Companion_ProvideEpguCryptoAuthApiServiceFactory(
      Provider<GostRestApiProxy> gostRestApiProxyProvider, Provider<DevPrefs> devPrefsProvider) {
    this.gostRestApiProxyProvider = gostRestApiProxyProvider;
    this.devPrefsProvider = devPrefsProvider;
  }

  @Override
  public EpguCryptoAuthApiService get() {
    // This class keeps no result, so repeated calls run the module method again; any sharing
    // depends on how the proxy and the module binding are scoped.
    return provideEpguCryptoAuthApiService(gostRestApiProxyProvider.get(), devPrefsProvider.get());
  }

  public static AuthFeatureModule_Companion_ProvideEpguCryptoAuthApiServiceFactory create(
      Provider<GostRestApiProxy> gostRestApiProxyProvider, Provider<DevPrefs> devPrefsProvider) {
    return new AuthFeatureModule_Companion_ProvideEpguCryptoAuthApiServiceFactory(gostRestApiProxyProvider, devPrefsProvider);
  }

  public static EpguCryptoAuthApiService provideEpguCryptoAuthApiService(
      GostRestApiProxy gostRestApiProxy, DevPrefs devPrefs) {
    // Throws NullPointerException when the module returns null.
    return Preconditions.checkNotNullFromProvides(AuthFeatureModule.Companion.provideEpguCryptoAuthApiService(gostRestApiProxy, devPrefs));
  }
}
