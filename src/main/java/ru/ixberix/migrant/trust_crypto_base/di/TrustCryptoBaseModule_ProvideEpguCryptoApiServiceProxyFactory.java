/*
 * Supplies a GostRestApiProxy through the module's provideEpguCryptoApiServiceProxy, which
 * receives two Retrofit instances, a GostTogglesConfig and a TcbInitStatusProvider. The auth
 * factory beside it also produces GostRestApiProxy from identical inputs, so the two bindings
 * differ only in which module method they call.
 */
package ru.ixberix.migrant.trust_crypto_base.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

import ru.ixberix.migrant.trust_crypto_base.container.TcbInitStatusProvider;
import ru.ixberix.migrant.trust_crypto_base.network.GostRestApiProxy;
import ru.ixberix.migrant.trust_crypto_base.network.GostTogglesConfig;

public final class TrustCryptoBaseModule_ProvideEpguCryptoApiServiceProxyFactory implements Factory<GostRestApiProxy> {
  private final TrustCryptoBaseModule module;

  /**
   * Order matters. Both Retrofit providers have the same type, so swapping them at the call site
   * would still compile but pass the other client as rsaRetrofit.
   */
  private final Provider<Retrofit> rsaRetrofitProvider;

  private final Provider<Retrofit> gostRetrofitProvider;

  private final Provider<GostTogglesConfig> gostTogglesConfigProvider;

  private final Provider<TcbInitStatusProvider> tcbInitStatusProvider;

  public TrustCryptoBaseModule_ProvideEpguCryptoApiServiceProxyFactory(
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
    // Every provider is resolved again on each call and no proxy is kept, so each get returns
    // whatever the module method gives for the current provider values.
    return provideEpguCryptoApiServiceProxy(module, rsaRetrofitProvider.get(), gostRetrofitProvider.get(), gostTogglesConfigProvider.get(), tcbInitStatusProvider.get());
  }

  public static TrustCryptoBaseModule_ProvideEpguCryptoApiServiceProxyFactory create(
      TrustCryptoBaseModule module, Provider<Retrofit> rsaRetrofitProvider,
      Provider<Retrofit> gostRetrofitProvider,
      Provider<GostTogglesConfig> gostTogglesConfigProvider,
      Provider<TcbInitStatusProvider> tcbInitStatusProvider) {
    return new TrustCryptoBaseModule_ProvideEpguCryptoApiServiceProxyFactory(module, rsaRetrofitProvider, gostRetrofitProvider, gostTogglesConfigProvider, tcbInitStatusProvider);
  }

  public static GostRestApiProxy provideEpguCryptoApiServiceProxy(TrustCryptoBaseModule instance,
      Retrofit rsaRetrofit, Retrofit gostRetrofit, GostTogglesConfig gostTogglesConfig,
      TcbInitStatusProvider tcbInitStatusProvider) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideEpguCryptoApiServiceProxy(rsaRetrofit, gostRetrofit, gostTogglesConfig, tcbInitStatusProvider));
  }
}
