/*
 * Builds the GostRestApiProxy used by the biometria REST API factories from two Retrofit
 * instances, a TcbInitStatusProvider and a GostTogglesConfig. All four inputs are held as
 * providers and resolved together inside get, then passed in a fixed order to
 * BiometriaModule.Companion.provideEpguAuthCryptoApiServiceProxy. Because the two Retrofit inputs
 * share one type, only their position in each parameter list keeps the RSA one apart from the GOST
 * one.
 */
package ru.ixberix.migrant.feature.biometria.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

import ru.ixberix.migrant.trust_crypto_base.container.TcbInitStatusProvider;
import ru.ixberix.migrant.trust_crypto_base.network.GostRestApiProxy;
import ru.ixberix.migrant.trust_crypto_base.network.GostTogglesConfig;

public final class BiometriaModule_Companion_ProvideEpguAuthCryptoApiServiceProxyFactory implements Factory<GostRestApiProxy> {
  /**
   * Holds the Retrofit passed first to the module method, under the name rsaRetrofit.
   */
  private final Provider<Retrofit> rsaRetrofitProvider;

  /**
   * Has the same type as rsaRetrofitProvider, so swapping the two at any call site would still
   * compile but hand the module the wrong Retrofit.
   */
  private final Provider<Retrofit> gostRetrofitProvider;

  private final Provider<TcbInitStatusProvider> tcbInitStatusProvider;

  private final Provider<GostTogglesConfig> gostTogglesConfigProvider;

  public BiometriaModule_Companion_ProvideEpguAuthCryptoApiServiceProxyFactory(
      Provider<Retrofit> rsaRetrofitProvider, Provider<Retrofit> gostRetrofitProvider,
      Provider<TcbInitStatusProvider> tcbInitStatusProvider,
      Provider<GostTogglesConfig> gostTogglesConfigProvider) {
    this.rsaRetrofitProvider = rsaRetrofitProvider;
    this.gostRetrofitProvider = gostRetrofitProvider;
    this.tcbInitStatusProvider = tcbInitStatusProvider;
    this.gostTogglesConfigProvider = gostTogglesConfigProvider;
  }

  @Override
  public GostRestApiProxy get() {
    // Resolves the providers left to right, RSA Retrofit, GOST Retrofit, init status, toggles, and
    // matches the helper's parameter order exactly.
    return provideEpguAuthCryptoApiServiceProxy(rsaRetrofitProvider.get(), gostRetrofitProvider.get(), tcbInitStatusProvider.get(), gostTogglesConfigProvider.get());
  }

  public static BiometriaModule_Companion_ProvideEpguAuthCryptoApiServiceProxyFactory create(
      Provider<Retrofit> rsaRetrofitProvider, Provider<Retrofit> gostRetrofitProvider,
      Provider<TcbInitStatusProvider> tcbInitStatusProvider,
      Provider<GostTogglesConfig> gostTogglesConfigProvider) {
    return new BiometriaModule_Companion_ProvideEpguAuthCryptoApiServiceProxyFactory(rsaRetrofitProvider, gostRetrofitProvider, tcbInitStatusProvider, gostTogglesConfigProvider);
  }

  public static GostRestApiProxy provideEpguAuthCryptoApiServiceProxy(
      Retrofit rsaRetrofit, Retrofit gostRetrofit,
      TcbInitStatusProvider tcbInitStatusProvider, GostTogglesConfig gostTogglesConfig) {
    // A null proxy from the module method causes a NullPointerException here instead of reaching
    // the API factories that consume a GostRestApiProxy.
    return Preconditions.checkNotNullFromProvides(BiometriaModule.Companion.provideEpguAuthCryptoApiServiceProxy(rsaRetrofit, gostRetrofit, tcbInitStatusProvider, gostTogglesConfig));
  }
}
