/*
 * Produces a Retrofit for biometria endpoints from an OkHttpClient, a Retrofit.Builder and
 * NetworkPrefs by delegating to BiometriaModule.Companion.provideEpguBiometriaRetrofit. The three
 * inputs stay as providers until get runs. The static helper performs the null check, and it can
 * also be called without a factory instance.
 */
package ru.ixberix.migrant.feature.biometria.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import ru.ixberix.migrant.data.prefs.NetworkPrefs;

public final class BiometriaModule_Companion_ProvideEpguBiometriaRetrofitFactory implements Factory<Retrofit> {
  /**
   * The OkHttpClient type matches what both OkHttpClient factories in this package return. Which
   * one reaches this provider is decided by the bindings, not here.
   */
  private final Provider<OkHttpClient> okhttpClientProvider;

  private final Provider<Retrofit.Builder> retrofitBuilderProvider;

  private final Provider<NetworkPrefs> networkPrefsProvider;

  public BiometriaModule_Companion_ProvideEpguBiometriaRetrofitFactory(
      Provider<OkHttpClient> okhttpClientProvider, Provider<Retrofit.Builder> retrofitBuilderProvider,
      Provider<NetworkPrefs> networkPrefsProvider) {
    this.okhttpClientProvider = okhttpClientProvider;
    this.retrofitBuilderProvider = retrofitBuilderProvider;
    this.networkPrefsProvider = networkPrefsProvider;
  }

  @Override
  public Retrofit get() {
    // Asks for the client, then the builder, then the prefs on each call; nothing is cached, so
    // repeated calls may build distinct Retrofit objects.
    return provideEpguBiometriaRetrofit(okhttpClientProvider.get(), retrofitBuilderProvider.get(), networkPrefsProvider.get());
  }

  public static BiometriaModule_Companion_ProvideEpguBiometriaRetrofitFactory create(
      Provider<OkHttpClient> okhttpClientProvider,
      Provider<Retrofit.Builder> retrofitBuilderProvider,
      Provider<NetworkPrefs> networkPrefsProvider) {
    return new BiometriaModule_Companion_ProvideEpguBiometriaRetrofitFactory(okhttpClientProvider, retrofitBuilderProvider, networkPrefsProvider);
  }

  public static Retrofit provideEpguBiometriaRetrofit(
      OkHttpClient okhttpClient, Retrofit.Builder retrofitBuilder,
      NetworkPrefs networkPrefs) {
    // checkNotNullFromProvides makes a null Retrofit from the module fail immediately with a
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(BiometriaModule.Companion.provideEpguBiometriaRetrofit(okhttpClient, retrofitBuilder, networkPrefs));
  }
}
