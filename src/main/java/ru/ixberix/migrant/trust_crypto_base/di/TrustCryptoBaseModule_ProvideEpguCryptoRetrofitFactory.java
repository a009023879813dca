/*
 * Builds a Retrofit by passing a Retrofit and an OkHttpClient to
 * TrustCryptoBaseModule.provideEpguCryptoRetrofit and returning the result. Each get call
 * re-resolves both providers, invokes the static provide method and refuses a null value. No
 * instance is kept between calls.
 */
package ru.ixberix.migrant.trust_crypto_base.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class TrustCryptoBaseModule_ProvideEpguCryptoRetrofitFactory implements Factory<Retrofit> {
  private final TrustCryptoBaseModule module;

  private final Provider<Retrofit> epguRetrofitProvider;

  private final Provider<OkHttpClient> epguGostOkHttpClientProvider;

  public TrustCryptoBaseModule_ProvideEpguCryptoRetrofitFactory(TrustCryptoBaseModule module,
      Provider<Retrofit> epguRetrofitProvider, Provider<OkHttpClient> epguGostOkHttpClientProvider) {
    this.module = module;
    this.epguRetrofitProvider = epguRetrofitProvider;
    this.epguGostOkHttpClientProvider = epguGostOkHttpClientProvider;
  }

  @Override
  public Retrofit get() {
    // Arguments are resolved left to right, the Retrofit provider first and then the OkHttpClient
    // provider. The module method runs only after both have returned.
    return provideEpguCryptoRetrofit(module, epguRetrofitProvider.get(), epguGostOkHttpClientProvider.get());
  }

  public static TrustCryptoBaseModule_ProvideEpguCryptoRetrofitFactory create(
      TrustCryptoBaseModule module, Provider<Retrofit> epguRetrofitProvider,
      Provider<OkHttpClient> epguGostOkHttpClientProvider) {
    return new TrustCryptoBaseModule_ProvideEpguCryptoRetrofitFactory(module, epguRetrofitProvider, epguGostOkHttpClientProvider);
  }

  public static Retrofit provideEpguCryptoRetrofit(TrustCryptoBaseModule instance,
      Retrofit epguRetrofit, OkHttpClient epguGostOkHttpClient) {
    // A null from the module method makes checkNotNullFromProvides throw NullPointerException
    // instead of passing null on.
    return Preconditions.checkNotNullFromProvides(instance.provideEpguCryptoRetrofit(epguRetrofit, epguGostOkHttpClient));
  }
}
