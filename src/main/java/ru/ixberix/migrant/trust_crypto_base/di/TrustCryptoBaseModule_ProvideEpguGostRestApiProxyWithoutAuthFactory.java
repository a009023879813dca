/*
 * Supplies a GostRestApiProxy from two Retrofit instances, a GostTogglesConfig and a
 * TcbInitStatusProvider, which it passes to
 * TrustCryptoBaseModule.provideEpguGostRestApiProxyWithoutAuth. Both Retrofit providers share one
 * type, so only their position ties them to the right module parameter: rsaRetrofitProvider feeds
 * the first Retrofit argument and gostRetrofitProvider the second. Every get call resolves all
 * four providers anew and null-checks the module's result.
 */
package ru.ixberix.migrant.trust_crypto_base.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

import ru.ixberix.migrant.trust_crypto_base.container.TcbInitStatusProvider;
import ru.ixberix.migrant.trust_crypto_base.network.GostRestApiProxy;
import ru.ixberix.migrant.trust_crypto_base.network.GostTogglesConfig;

public final class TrustCryptoBaseModule_ProvideEpguGostRestApiProxyWithoutAuthFactory implements Factory<GostRestApiProxy> {
  private final TrustCryptoBaseModule module;

  private final Provider<Retrofit> rsaRetrofitProvider;

  private final Provider<Retrofit> gostRetrofitProvider;

  private final Provider<GostTogglesConfig> gostTogglesConfigProvider;

  private final Provider<TcbInitStatusProvider> tcbInitStatusProvider;

  /**
   * Keep this parameter order. Swapping the two Provider<Retrofit> arguments still compiles but
   * sends each Retrofit to the other module parameter.
   */
  public TrustCryptoBaseModule_ProvideEpguGostRestApiProxyWithoutAuthFactory(
      TrustCryptoBaseModule module, Provider<Retrofit> rsaRetrofitProvider,
      Provider<Retrofit> gostRetrofitProvider, Provider<GostTogglesConfig> gostTogglesConfigProvider,
      Provider<TcbInitStatusProvider> tcbInitStatusProvider) {
    this.module = module;
    this.rsaRetrofitProvider = rsaRetrofitProvider;
    this.gostRetrofitProvider = gostRetrofitProvider;
    this.gostTogglesConfigProvider = gostTogglesConfigProvider;
    this.tcbInitStatusProvider = tcbInitStatusProvider;
  }

  @Override
  public GostRestApiProxy get() {
    // The four providers are asked in argument order on every call. If one throws, the later ones
    // are not asked and the module is not called.
    return provideEpguGostRestApiProxyWithoutAuth(module, rsaRetrofitProvider.get(), gostRetrofitProvider.get(), gostTogglesConfigProvider.get(), tcbInitStatusProvider.get());
  }

  /**
   * Takes the same arguments in the same order as the constructor and only wraps them, so the
   * warning about the two Retrofit providers applies here too.
   */
  public static TrustCryptoBaseModule_ProvideEpguGostRestApiProxyWithoutAuthFactory create(
      TrustCryptoBaseModule module, Provider<Retrofit> rsaRetrofitProvider,
      Provider<Retrofit> gostRetrofitProvider, Provider<GostTogglesConfig> gostTogglesConfigProvider,
      Provider<TcbInitStatusProvider> tcbInitStatusProvider) {
    return new TrustCryptoBaseModule_ProvideEpguGostRestApiProxyWithoutAuthFactory(module, rsaRetrofitProvider, gostRetrofitProvider, gostTogglesConfigProvider, tcbInitStatusProvider);
  }

  public static GostRestApiProxy provideEpguGostRestApiProxyWithoutAuth(
      TrustCryptoBaseModule instance, Retrofit rsaRetrofit, Retrofit gostRetrofit,
      GostTogglesConfig gostTogglesConfig, TcbInitStatusProvider tcbInitStatusProvider) {
    // NullPointerException is thrown here if the module method returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideEpguGostRestApiProxyWithoutAuth(rsaRetrofit, gostRetrofit, gostTogglesConfig, tcbInitStatusProvider));
  }
}
