/*
 * Supplies a BiometriaEsiaRestApi to Dagger by passing a GostRestApiProxy and DevPrefs to
 * BiometriaModule.Companion.provideBiometriaEsiaRestApi. The constructor and create only store the
 * two providers, so nothing is resolved until get runs. Each get then pulls one value from each
 * provider and sends both through the static helper, which refuses a null result.
 */
package ru.ixberix.migrant.feature.biometria.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.ixberix.migrant.data.prefs.DevPrefs;
import ru.ixberix.migrant.feature.biometria.network.BiometriaEsiaRestApi;
import ru.ixberix.migrant.trust_crypto_base.network.GostRestApiProxy;

public final class BiometriaModule_Companion_ProvideBiometriaEsiaRestApiFactory implements Factory<BiometriaEsiaRestApi> {
  private final Provider<GostRestApiProxy> bioCryptoProxyProvider;

  private final Provider<DevPrefs> devPrefsProvider;

  public BiometriaModule_Companion_ProvideBiometriaEsiaRestApiFactory(
      Provider<GostRestApiProxy> bioCryptoProxyProvider, Provider<DevPrefs> devPrefsProvider) {
    this.bioCryptoProxyProvider = bioCryptoProxyProvider;
    this.devPrefsProvider = devPrefsProvider;
  }

  @Override
  public BiometriaEsiaRestApi get() {
    // Both providers are asked again on every call, the proxy first and then the prefs, so whether
    // repeated calls share an instance depends on how those providers are bound.
    return provideBiometriaEsiaRestApi(bioCryptoProxyProvider.get(), devPrefsProvider.get());
  }

  public static BiometriaModule_Companion_ProvideBiometriaEsiaRestApiFactory create(
      Provider<GostRestApiProxy> bioCryptoProxyProvider, Provider<DevPrefs> devPrefsProvider) {
    return new BiometriaModule_Companion_ProvideBiometriaEsiaRestApiFactory(bioCryptoProxyProvider, devPrefsProvider);
  }

  public static BiometriaEsiaRestApi provideBiometriaEsiaRestApi(GostRestApiProxy bioCryptoProxy,
      DevPrefs devPrefs) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // injection sites never receive null.
    return Preconditions.checkNotNullFromProvides(BiometriaModule.Companion.provideBiometriaEsiaRestApi(bioCryptoProxy, devPrefs));
  }
}
