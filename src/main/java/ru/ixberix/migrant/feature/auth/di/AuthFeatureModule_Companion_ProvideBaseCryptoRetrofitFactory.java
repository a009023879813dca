/*
 * Produces the Retrofit bound by AuthFeatureModule.Companion.provideBaseCryptoRetrofit by
 * combining a base Retrofit with an OkHttpClient, both taken from providers when get runs.
 */
package ru.ixberix.migrant.feature.auth.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class AuthFeatureModule_Companion_ProvideBaseCryptoRetrofitFactory implements Factory<Retrofit> {
  private final Provider<Retrofit> baseRetrofitProvider;

  /**
   * This is typed as a plain OkHttpClient, so whichever caller invokes create or the constructor
   * decides which client feeds it; this class does not.
   */
  private final Provider<OkHttpClient> epguGostOkHttpClientProvider;

  public AuthFeatureModule_Companion_ProvideBaseCryptoRetrofitFactory(
      Provider<Retrofit> baseRetrofitProvider,
      Provider<OkHttpClient> epguGostOkHttpClientProvider) {
    this.baseRetrofitProvider = baseRetrofitProvider;
    this.epguGostOkHttpClientProvider = epguGostOkHttpClientProvider;
  }

  @Override
  public Retrofit get() {
    return provideBaseCryptoRetrofit(baseRetrofitProvider.get(), epguGostOkHttpClientProvider.get());
  }

  public static AuthFeatureModule_Companion_ProvideBaseCryptoRetrofitFactory create(
      Provider<Retrofit> baseRetrofitProvider,
      Provider<OkHttpClient> epguGostOkHttpClientProvider) {
    return new AuthFeatureModule_Companion_ProvideBaseCryptoRetrofitFactory(baseRetrofitProvider, epguGostOkHttpClientProvider);
  }

  public static Retrofit provideBaseCryptoRetrofit(Retrofit baseRetrofit, OkHttpClient epguGostOkHttpClient) {
    // Turns a null result from the module method into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(AuthFeatureModule.Companion.provideBaseCryptoRetrofit(baseRetrofit, epguGostOkHttpClient));
  }
}
