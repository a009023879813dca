/*
 * Produces a Retrofit from an existing Retrofit and an OkHttpClient through
 * BiometriaModule.Companion.provideEpguCryptoRetrofitClient, going by the parameter names a GOST
 * client. Both inputs are resolved in get, the Retrofit first, and passed straight on. How the two
 * are combined is left to the module method.
 */
package ru.ixberix.migrant.feature.biometria.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class BiometriaModule_Companion_ProvideEpguCryptoRetrofitClientFactory implements Factory<Retrofit> {
  /**
   * Input Retrofit handed to the module method alongside the client; it has the same type as the
   * Retrofit this factory returns.
   */
  private final Provider<Retrofit> epguRetrofitProvider;

  private final Provider<OkHttpClient> epguGostOkHttpClientProvider;

  public BiometriaModule_Companion_ProvideEpguCryptoRetrofitClientFactory(
      Provider<Retrofit> epguRetrofitProvider,
      Provider<OkHttpClient> epguGostOkHttpClientProvider) {
    this.epguRetrofitProvider = epguRetrofitProvider;
    this.epguGostOkHttpClientProvider = epguGostOkHttpClientProvider;
  }

  @Override
  public Retrofit get() {
    // Each call resolves both providers and delegates, so the factory itself holds no built
    // Retrofit.
    return provideEpguCryptoRetrofitClient(epguRetrofitProvider.get(), epguGostOkHttpClientProvider.get());
  }

  public static BiometriaModule_Companion_ProvideEpguCryptoRetrofitClientFactory create(
      Provider<Retrofit> epguRetrofitProvider,
      Provider<OkHttpClient> epguGostOkHttpClientProvider) {
    return new BiometriaModule_Companion_ProvideEpguCryptoRetrofitClientFactory(epguRetrofitProvider, epguGostOkHttpClientProvider);
  }

  public static Retrofit provideEpguCryptoRetrofitClient(Retrofit epguRetrofit,
      OkHttpClient epguGostOkHttpClient) {
    // Fails with a NullPointerException if the module method returns null.
    return Preconditions.checkNotNullFromProvides(BiometriaModule.Companion.provideEpguCryptoRetrofitClient(epguRetrofit, epguGostOkHttpClient));
  }
}
