/*
 * Yields a Retrofit by passing an OkHttpClient, a Retrofit.Builder, a
 * ContentResponseAdapterFactory and NetworkPrefs to NetworkModule.Companion.provideEpguRetrofit,
 * then null-checking the module's return. Providers are kept unresolved until get() and are
 * consulted again on each call.
 */
package ru.ixberix.migrant.core.network.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import ru.ixberix.migrant.core.network.classesFromAuth.ContentResponseAdapterFactory;
import ru.ixberix.migrant.data.prefs.NetworkPrefs;

public final class NetworkModule_Companion_ProvideEpguRetrofitFactory implements Factory<Retrofit> {
  /**
   * Only the OkHttpClient type is visible here, so which of the package's clients reaches this
   * factory is fixed by the wiring that constructs it.
   */
  private final Provider<OkHttpClient> okhttpClientProvider;

  private final Provider<Retrofit.Builder> retrofitBuilderProvider;

  private final Provider<ContentResponseAdapterFactory> callAdapterFactoryProvider;

  private final Provider<NetworkPrefs> networkPrefsProvider;

  public NetworkModule_Companion_ProvideEpguRetrofitFactory(
      Provider<OkHttpClient> okhttpClientProvider,
      Provider<Retrofit.Builder> retrofitBuilderProvider,
      Provider<ContentResponseAdapterFactory> callAdapterFactoryProvider,
      Provider<NetworkPrefs> networkPrefsProvider) {
    this.okhttpClientProvider = okhttpClientProvider;
    this.retrofitBuilderProvider = retrofitBuilderProvider;
    this.callAdapterFactoryProvider = callAdapterFactoryProvider;
    this.networkPrefsProvider = networkPrefsProvider;
  }

  @Override
  public Retrofit get() {
    // Client, builder, adapter factory and prefs are fetched in that order; a failure in one skips
    // the rest, and the module is not called.
    return provideEpguRetrofit(okhttpClientProvider.get(), retrofitBuilderProvider.get(), callAdapterFactoryProvider.get(), networkPrefsProvider.get());
  }

  public static NetworkModule_Companion_ProvideEpguRetrofitFactory create(
      Provider<OkHttpClient> okhttpClientProvider,
      Provider<Retrofit.Builder> retrofitBuilderProvider,
      Provider<ContentResponseAdapterFactory> callAdapterFactoryProvider,
      Provider<NetworkPrefs> networkPrefsProvider) {
    return new NetworkModule_Companion_ProvideEpguRetrofitFactory(okhttpClientProvider, retrofitBuilderProvider, callAdapterFactoryProvider, networkPrefsProvider);
  }

  /**
   * NetworkPrefs is named networkPrefsModel in this signature and passed through unchanged; a null
   * Retrofit raises NullPointerException.
   */
  public static Retrofit provideEpguRetrofit(OkHttpClient okhttpClient,
      Retrofit.Builder retrofitBuilder, ContentResponseAdapterFactory callAdapterFactory,
      NetworkPrefs networkPrefsModel) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.Companion.provideEpguRetrofit(okhttpClient, retrofitBuilder, callAdapterFactory, networkPrefsModel));
  }
}
