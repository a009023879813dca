/*
 * Produces a Retrofit by passing a Retrofit and an OkHttpClient to
 * TrustCryptoBaseModule.provideEpguGostRetrofitWithoutAuth. Each get call pulls fresh values from
 * both providers, calls the static provide method and rejects a null result.
 */
package ru.ixberix.migrant.trust_crypto_base.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class TrustCryptoBaseModule_ProvideEpguGostRetrofitWithoutAuthFactory implements Factory<Retrofit> {
  private final TrustCryptoBaseModule module;

  private final Provider<Retrofit> epguRetrofitProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public TrustCryptoBaseModule_ProvideEpguGostRetrofitWithoutAuthFactory(
      TrustCryptoBaseModule module, Provider<Retrofit> epguRetrofitProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.epguRetrofitProvider = epguRetrofitProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Retrofit get() {
    // The Retrofit provider is resolved before the OkHttpClient provider, since Java evaluates
    // arguments left to right. Both must succeed before the module method runs.
    return provideEpguGostRetrofitWithoutAuth(module, epguRetrofitProvider.get(), okHttpClientProvider.get());
  }

  public static TrustCryptoBaseModule_ProvideEpguGostRetrofitWithoutAuthFactory create(
      TrustCryptoBaseModule module, Provider<Retrofit> epguRetrofitProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    return new TrustCryptoBaseModule_ProvideEpguGostRetrofitWithoutAuthFactory(module, epguRetrofitProvider, okHttpClientProvider);
  }

  public static Retrofit provideEpguGostRetrofitWithoutAuth(TrustCryptoBaseModule instance,
      Retrofit epguRetrofit, OkHttpClient okHttpClient) {
    // checkNotNullFromProvides turns a null module result into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideEpguGostRetrofitWithoutAuth(epguRetrofit, okHttpClient));
  }
}
