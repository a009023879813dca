/*
 * Supplies a BiometriaEpguRestApi to Dagger by passing a GostRestApiProxy and DevPrefs to
 * BiometriaModule.Companion.provideBiometriaRestApi. Creating the factory only stores the
 * providers. Each get call resolves the proxy, then the prefs, and delegates to the static helper,
 * so any construction logic lives in the module method rather than here.
 */
package ru.ixberix.migrant.feature.biometria.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.ixberix.migrant.data.prefs.DevPrefs;
import ru.ixberix.migrant.feature.biometria.network.BiometriaEpguRestApi;
import ru.ixberix.migrant.trust_crypto_base.network.GostRestApiProxy;

public final class BiometriaModule_Companion_ProvideBiometriaRestApiFactory implements Factory<BiometriaEpguRestApi> {
  private final Provider<GostRestApiProxy> biometriaCryptoProxyProvider;

  private final Provider<DevPrefs> devPrefsProvider;

  public BiometriaModule_Companion_ProvideBiometriaRestApiFactory(
      Provider<GostRestApiProxy> biometriaCryptoProxyProvider, Provider<DevPrefs> devPrefsProvider) {
    this.biometriaCryptoProxyProvider = biometriaCryptoProxyProvider;
    this.devPrefsProvider = devPrefsProvider;
  }

  @Override
  public BiometriaEpguRestApi get() {
    // No instance is cached here, so every call goes back to both providers and through the module
    // method.
    return provideBiometriaRestApi(biometriaCryptoProxyProvider.get(), devPrefsProvider.get());
  }

  public static BiometriaModule_Companion_ProvideBiometriaRestApiFactory create(
      Provider<GostRestApiProxy> biometriaCryptoProxyProvider, Provider<DevPrefs> devPrefsProvider) {
    return new BiometriaModule_Companion_ProvideBiometriaRestApiFactory(biometriaCryptoProxyProvider, devPrefsProvider);
  }

  public static BiometriaEpguRestApi provideBiometriaRestApi(GostRestApiProxy biometriaCryptoProxy,
      DevPrefs devPrefs) {
    // A null result from the module method becomes a NullPointerException at this point rather
    // than a null injected further on.
    return Preconditions.checkNotNullFromProvides(BiometriaModule.Companion.provideBiometriaRestApi(biometriaCryptoProxy, devPrefs));
  }
}
