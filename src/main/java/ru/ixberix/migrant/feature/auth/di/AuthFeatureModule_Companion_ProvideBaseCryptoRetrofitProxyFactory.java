/*
 * Assembles the GostRestApiProxy from two Retrofit instances, a TcbInitStatusProvider and a
 * GostTogglesConfig by delegating to AuthFeatureModule.Companion.provideBaseCryptoRetrofitProxy.
 * get resolves all four providers in constructor order and passes the values straight through. The
 * static provideBaseCryptoRetrofitProxy takes the values directly and rejects a null result.
 */
package ru.ixberix.migrant.feature.auth.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

import ru.ixberix.migrant.trust_crypto_base.container.TcbInitStatusProvider;
import ru.ixberix.migrant.trust_crypto_base.network.GostRestApiProxy;
import ru.ixberix.migrant.trust_crypto_base.network.GostTogglesConfig;

public final class AuthFeatureModule_Companion_ProvideBaseCryptoRetrofitProxyFactory implements Factory<GostRestApiProxy> {
  /**
   * rsaRetrofitProvider and gostRetrofitProvider have the same type, Provider<Retrofit>, so only
   * their position in the constructor and in create tells them apart. Swapping the two arguments
   * still compiles and silently swaps the clients handed to the module.
   */
  private final Provider<Retrofit> rsaRetrofitProvider;

  private final Provider<Retrofit> gostRetrofitProvider;

  private final Provider<TcbInitStatusProvider> tcbInitStatusProvider;

  private final Provider<GostTogglesConfig> gostTogglesConfigProvider;

  public AuthFeatureModule_Companion_ProvideBaseCryptoRetrofitProxyFactory(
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
    // Every call queries all four providers again, because this class holds no cached proxy.
    return provideBaseCryptoRetrofitProxy(rsaRetrofitProvider.get(), gostRetrofitProvider.get(), tcbInitStatusProvider.get(), gostTogglesConfigProvider.get());
  }

  public static AuthFeatureModule_Companion_ProvideBaseCryptoRetrofitProxyFactory create(
      Provider<Retrofit> rsaRetrofitProvider, Provider<Retrofit> gostRetrofitProvider,
      Provider<TcbInitStatusProvider> tcbInitStatusProvider,
      Provider<GostTogglesConfig> gostTogglesConfigProvider) {
    return new AuthFeatureModule_Companion_ProvideBaseCryptoRetrofitProxyFactory(rsaRetrofitProvider, gostRetrofitProvider, tcbInitStatusProvider, gostTogglesConfigProvider);
  }

  public static GostRestApiProxy provideBaseCryptoRetrofitProxy(Retrofit rsaRetrofit, Retrofit gostRetrofit,
      TcbInitStatusProvider initStatusProvider, GostTogglesConfig gostTogglesConfig) {
    // The argument order matches the module method: rsaRetrofit first, then gostRetrofit.
    return Preconditions.checkNotNullFromProvides(AuthFeatureModule.Companion.provideBaseCryptoRetrofitProxy(rsaRetrofit, gostRetrofit, initStatusProvider, gostTogglesConfig));
  }
}
