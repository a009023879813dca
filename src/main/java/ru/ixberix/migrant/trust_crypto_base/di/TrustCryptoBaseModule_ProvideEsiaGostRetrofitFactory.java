/*
 * Builds a Retrofit by passing a Retrofit and an OkHttpClient to
 * TrustCryptoBaseModule.provideEsiaGostRetrofit. Every get call resolves both providers afresh,
 * calls the static provide method and refuses a null result.
 */
package ru.ixberix.migrant.trust_crypto_base.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class TrustCryptoBaseModule_ProvideEsiaGostRetrofitFactory implements Factory<Retrofit> {
  private final TrustCryptoBaseModule module;

  private final Provider<Retrofit> esiaRetrofitProvider;

  private final Provider<OkHttpClient> esiaGostOkHttpClientProvider;

  public TrustCryptoBaseModule_ProvideEsiaGostRetrofitFactory(TrustCryptoBaseModule module,
      Provider<Retrofit> esiaRetrofitProvider,
      Provider<OkHttpClient> esiaGostOkHttpClientProvider) {
    this.module = module;
    this.esiaRetrofitProvider = esiaRetrofitProvider;
    this.esiaGostOkHttpClientProvider = esiaGostOkHttpClientProvider;
  }

  @Override
  public Retrofit get() {
    // The Retrofit provider is resolved before the OkHttpClient provider. The module method is
    // reached only when both succeed.
    return provideEsiaGostRetrofit(module, esiaRetrofitProvider.get(), esiaGostOkHttpClientProvider.get());
  }

  public static TrustCryptoBaseModule_ProvideEsiaGostRetrofitFactory create(
      TrustCryptoBaseModule module, Provider<Retrofit> esiaRetrofitProvider,
      Provider<OkHttpClient> esiaGostOkHttpClientProvider) {
    return new TrustCryptoBaseModule_ProvideEsiaGostRetrofitFactory(module, esiaRetrofitProvider, esiaGostOkHttpClientProvider);
  }

  public static Retrofit provideEsiaGostRetrofit(TrustCryptoBaseModule instance,
      Retrofit esiaRetrofit, OkHttpClient esiaGostOkHttpClient) {
    // checkNotNullFromProvides converts a null module result into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideEsiaGostRetrofit(esiaRetrofit, esiaGostOkHttpClient));
  }
}
