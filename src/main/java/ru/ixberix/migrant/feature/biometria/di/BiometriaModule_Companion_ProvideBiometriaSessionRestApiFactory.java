/*
 * Supplies a BiometriaSessionRestApi to Dagger from a GostRestApiProxy and DevPrefs through
 * BiometriaModule.Companion.provideBiometriaSessionRestApi. The two providers are stored at
 * creation and read only inside get, which passes the resolved values to the static helper. The
 * helper can also be called directly with ready-made arguments and gives the same null check.
 */
package ru.ixberix.migrant.feature.biometria.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.ixberix.migrant.data.prefs.DevPrefs;
import ru.ixberix.migrant.feature.biometria.network.BiometriaSessionRestApi;
import ru.ixberix.migrant.trust_crypto_base.network.GostRestApiProxy;

public final class BiometriaModule_Companion_ProvideBiometriaSessionRestApiFactory implements Factory<BiometriaSessionRestApi> {
  private final Provider<GostRestApiProxy> biometriaCryptoProxyProvider;

  private final Provider<DevPrefs> devPrefsProvider;

  public BiometriaModule_Companion_ProvideBiometriaSessionRestApiFactory(
      Provider<GostRestApiProxy> biometriaCryptoProxyProvider, Provider<DevPrefs> devPrefsProvider) {
    this.biometriaCryptoProxyProvider = biometriaCryptoProxyProvider;
    this.devPrefsProvider = devPrefsProvider;
  }

  @Override
  public BiometriaSessionRestApi get() {
    // Resolves the proxy before the prefs, and repeats both lookups on each call because the
    // factory holds no result of its own.
    return provideBiometriaSessionRestApi(biometriaCryptoProxyProvider.get(), devPrefsProvider.get());
  }

  public static BiometriaModule_Companion_ProvideBiometriaSessionRestApiFactory create(
      Provider<GostRestApiProxy> biometriaCryptoProxyProvider, Provider<DevPrefs> devPrefsProvider) {
    return new BiometriaModule_Companion_ProvideBiometriaSessionRestApiFactory(biometriaCryptoProxyProvider, devPrefsProvider);
  }

  public static BiometriaSessionRestApi provideBiometriaSessionRestApi(
      GostRestApiProxy biometriaCryptoProxy, DevPrefs devPrefs) {
    // Wrapping the module call in checkNotNullFromProvides turns a null return into an immediate
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(BiometriaModule.Companion.provideBiometriaSessionRestApi(biometriaCryptoProxy, devPrefs));
  }
}
