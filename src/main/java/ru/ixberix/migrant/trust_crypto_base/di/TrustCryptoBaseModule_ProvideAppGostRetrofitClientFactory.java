/*
 * Supplies a Retrofit instance by passing an OkHttpClient and another Retrofit, both taken from
 * providers, to the module's provideAppGostRetrofitClient method. get resolves the providers on
 * each call, and the static method rejects a null result from the module.
 */
package ru.ixberix.migrant.trust_crypto_base.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class TrustCryptoBaseModule_ProvideAppGostRetrofitClientFactory implements Factory<Retrofit> {
  private final TrustCryptoBaseModule module;

  private final Provider<OkHttpClient> clientProvider;

  private final Provider<Retrofit> retrofitProvider;

  public TrustCryptoBaseModule_ProvideAppGostRetrofitClientFactory(TrustCryptoBaseModule module,
      Provider<OkHttpClient> clientProvider, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public Retrofit get() {
    // The client is resolved before the retrofit. If the client provider throws, the retrofit
    // provider and the module are never reached.
    return provideAppGostRetrofitClient(module, clientProvider.get(), retrofitProvider.get());
  }

  public static TrustCryptoBaseModule_ProvideAppGostRetrofitClientFactory create(
      TrustCryptoBaseModule module, Provider<OkHttpClient> clientProvider,
      Provider<Retrofit> retrofitProvider) {
    return new TrustCryptoBaseModule_ProvideAppGostRetrofitClientFactory(module, clientProvider, retrofitProvider);
  }

  public static Retrofit provideAppGostRetrofitClient(TrustCryptoBaseModule instance,
      OkHttpClient client, Retrofit retrofit) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null, so
    // this binding never injects a null Retrofit.
    return Preconditions.checkNotNullFromProvides(instance.provideAppGostRetrofitClient(client, retrofit));
  }
}
