/*
 * Supplies a GostRestApiProxy through the module's provideEpguAuthCryptoApiServiceProxy, feeding
 * it two Retrofit instances, a GostTogglesConfig and a TcbInitStatusProvider. How the proxy uses
 * those inputs is decided by the module, not by this factory. Apart from the module method it
 * calls, it has the same shape as TrustCryptoBaseModule_ProvideEpguCryptoApiServiceProxyFactory,
 * with the same five arguments in the same order.
 */
package ru.ixberix.migrant.trust_crypto_base.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

import ru.ixberix.migrant.trust_crypto_base.container.TcbInitStatusProvider;
import ru.ixberix.migrant.trust_crypto_base.network.GostRestApiProxy;
import ru.ixberix.migrant.trust_crypto_base.network.GostTogglesConfig;

public final class TrustCryptoBaseModule_ProvideEpguAuthCryptoApiServiceProxyFactory implements Factory<GostRestApiProxy> {
  private final TrustCryptoBaseModule module;

  /**
   * Two providers share the type Provider<Retrofit>, so only their position tells them apart. The
   * first one passed to create or the constructor becomes rsaRetrofit and the second becomes
   * gostRetrofit.
   */
  private final Provider<Retrofit> rsaRetrofitProvider;

  private final Provider<Retrofit> gostRetrofitProvider;

  private final Provider<GostTogglesConfig> gostTogglesConfigProvider;

  private final Provider<TcbInitStatusProvider> tcbInitStatusProvider;

  public TrustCryptoBaseModule_ProvideEpguAuthCryptoApiServiceProxyFactory(
      TrustCryptoBaseModule module, Provider<Retrofit> rsaRetrofitProvider,
      Provider<Retrofit> gostRetrofitProvider,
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
    // All four providers are resolved on every call, in the order rsa, gost, toggles, init status.
    return provideEpguAuthCryptoApiServiceProxy(module, rsaRetrofitProvider.get(), gostRetrofitProvider.get(), gostTogglesConfigProvider.get(), tcbInitStatusProvider.get());
  }

  public static TrustCryptoBaseModule_ProvideEpguAuthCryptoApiServiceProxyFactory create(
      TrustCryptoBaseModule module, Provider<Retrofit> rsaRetrofitProvider,
      Provider<Retrofit> gostRetrofitProvider,
      Provider<GostTogglesConfig> gostTogglesConfigProvider,
      Provider<TcbInitStatusProvider> tcbInitStatusProvider) {
    return new TrustCryptoBaseModule_ProvideEpguAuthCryptoApiServiceProxyFactory(module, rsaRetrofitProvider, gostRetrofitProvider, gostTogglesConfigProvider, tcbInitStatusProvider);
  }

  public static GostRestApiProxy provideEpguAuthCryptoApiServiceProxy(
      TrustCryptoBaseModule instance, Retrofit rsaRetrofit, Retrofit gostRetrofit,
      GostTogglesConfig gostTogglesConfig, TcbInitStatusProvider tcbInitStatusProvider) {
    // A null proxy from the module is turned into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideEpguAuthCryptoApiServiceProxy(rsaRetrofit, gostRetrofit, gostTogglesConfig, tcbInitStatusProvider));
  }
}
