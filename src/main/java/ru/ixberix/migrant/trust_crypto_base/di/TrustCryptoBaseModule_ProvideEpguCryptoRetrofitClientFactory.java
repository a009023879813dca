/*
 * Supplies a Retrofit for injection by handing a Retrofit and an OkHttpClient to
 * TrustCryptoBaseModule.provideEpguCryptoRetrofitClient and returning what that module method
 * builds. Each get call asks both stored providers again, runs the static provide method and
 * rejects a null result. Nothing is cached in this class.
 */
package ru.ixberix.migrant.trust_crypto_base.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class TrustCryptoBaseModule_ProvideEpguCryptoRetrofitClientFactory implements Factory<Retrofit> {
  private final TrustCryptoBaseModule module;

  private final Provider<Retrofit> epguRetrofitProvider;

  private final Provider<OkHttpClient> epguGostOkHttpClientProvider;

  public TrustCryptoBaseModule_ProvideEpguCryptoRetrofitClientFactory(TrustCryptoBaseModule module,
      Provider<Retrofit> epguRetrofitProvider, Provider<OkHttpClient> epguGostOkHttpClientProvider) {
    // The module instance is kept so that every get call goes to the same module object.
    this.module = module;
    this.epguRetrofitProvider = epguRetrofitProvider;
    this.epguGostOkHttpClientProvider = epguGostOkHttpClientProvider;
  }

  @Override
  public Retrofit get() {
    // Java evaluates arguments left to right, so the Retrofit provider is asked before the
    // OkHttpClient provider. If either provider throws, the module method is never reached.
    return provideEpguCryptoRetrofitClient(module, epguRetrofitProvider.get(), epguGostOkHttpClientProvider.get());
  }

  public static TrustCryptoBaseModule_ProvideEpguCryptoRetrofitClientFactory create(
      TrustCryptoBaseModule module, Provider<Retrofit> epguRetrofitProvider,
      Provider<OkHttpClient> epguGostOkHttpClientProvider) {
    return new TrustCryptoBaseModule_ProvideEpguCryptoRetrofitClientFactory(module, epguRetrofitProvider, epguGostOkHttpClientProvider);
  }

  public static Retrofit provideEpguCryptoRetrofitClient(TrustCryptoBaseModule instance,
      Retrofit epguRetrofit, OkHttpClient epguGostOkHttpClient) {
    // checkNotNullFromProvides throws NullPointerException when the module returns null, so get
    // never yields null.
    return Preconditions.checkNotNullFromProvides(instance.provideEpguCryptoRetrofitClient(epguRetrofit, epguGostOkHttpClient));
  }
}
