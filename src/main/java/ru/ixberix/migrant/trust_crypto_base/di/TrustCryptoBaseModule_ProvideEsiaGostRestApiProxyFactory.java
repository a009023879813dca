/*
 * Supplies a GostRestApiProxy by passing two Retrofit instances, a GostTogglesConfig and a
 * TcbInitStatusProvider to TrustCryptoBaseModule.provideEsiaGostRestApiProxy. The two Retrofit
 * providers have the same type, so only their position decides which one becomes the module's
 * rsaRetrofit and which its gostRetrofit. Each get call resolves all four dependencies again and
 * null-checks the result.
 */
package ru.ixberix.migrant.trust_crypto_base.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

import ru.ixberix.migrant.trust_crypto_base.container.TcbInitStatusProvider;
import ru.ixberix.migrant.trust_crypto_base.network.GostRestApiProxy;
import ru.ixberix.migrant.trust_crypto_base.network.GostTogglesConfig;

public final class TrustCryptoBaseModule_ProvideEsiaGostRestApiProxyFactory implements Factory<GostRestApiProxy> {
  private final TrustCryptoBaseModule module;

  private final Provider<Retrofit> rsaRetrofitProvider;

  private final Provider<Retrofit> gostRetrofitProvider;

  private final Provider<GostTogglesConfig> gostTogglesConfigProvider;

  private final Provider<TcbInitStatusProvider> tcbInitStatusProvider;

  /**
   * Parameter order matters because both Retrofit providers share one type. Exchanging them
   * compiles but swaps the clients the module receives.
   */
  public TrustCryptoBaseModule_ProvideEsiaGostRestApiProxyFactory(TrustCryptoBaseModule module,
      Provider<Retrofit> rsaRetrofitProvider, Provider<Retrofit> gostRetrofitProvider,
      Provider<GostTogglesConfig> gostTogglesConfigProvider,
      Provider<TcbInitStatusProvider> tcbInitStatusProvider) {
    this.module = module;
    this.rsaRetrofitProvider = rsaRetrofitProvider;
    this.gostRetrofitProvider = gostRetrofitProvider;
    this.gostTogglesConfigProvider = gostTogglesConfigProvider;
    this.tcbInitStatusProvider = tcbInitStatusProvider;
  }

  @Override
  public GostRestApiProxy get() {
    // Providers are asked left to right on every call. An exception from any of them stops the
    // chain before the module method runs.
    return provideEsiaGostRestApiProxy(module, rsaRetrofitProvider.get(), gostRetrofitProvider.get(), gostTogglesConfigProvider.get(), tcbInitStatusProvider.get());
  }

  /**
   * Mirrors the constructor's argument order exactly and only forwards to it.
   */
  public static TrustCryptoBaseModule_ProvideEsiaGostRestApiProxyFactory create(
      TrustCryptoBaseModule module, Provider<Retrofit> rsaRetrofitProvider,
      Provider<Retrofit> gostRetrofitProvider,
      Provider<GostTogglesConfig> gostTogglesConfigProvider,
      Provider<TcbInitStatusProvider> tcbInitStatusProvider) {
    return new TrustCryptoBaseModule_ProvideEsiaGostRestApiProxyFactory(module, rsaRetrofitProvider, gostRetrofitProvider, gostTogglesConfigProvider, tcbInitStatusProvider);
  }

  public static GostRestApiProxy provideEsiaGostRestApiProxy(TrustCryptoBaseModule instance,
      Retrofit rsaRetrofit, Retrofit gostRetrofit, GostTogglesConfig gostTogglesConfig,
      TcbInitStatusProvider tcbInitStatusProvider) {
    // A null proxy from the module makes checkNotNullFromProvides throw NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideEsiaGostRestApiProxy(rsaRetrofit, gostRetrofit, gostTogglesConfig, tcbInitStatusProvider));
  }
}
