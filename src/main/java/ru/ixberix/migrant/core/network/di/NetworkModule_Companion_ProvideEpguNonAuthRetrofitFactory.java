/*
 * Supplies a Retrofit by handing an OkHttpClient, a Retrofit.Builder, a
 * ContentResponseAdapterFactory and NetworkPrefs to
 * NetworkModule.Companion.provideEpguNonAuthRetrofit. It has the same shape as the other Retrofit
 * factories in this package that take a finished client, and differs only in the module method it
 * calls, so the OkHttpClient bound in decides which client the resulting Retrofit uses.
 */
package ru.ixberix.migrant.core.network.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import ru.ixberix.migrant.core.network.classesFromAuth.ContentResponseAdapterFactory;
import ru.ixberix.migrant.data.prefs.NetworkPrefs;

public final class NetworkModule_Companion_ProvideEpguNonAuthRetrofitFactory implements Factory<Retrofit> {
  /**
   * Which OkHttpClient this provider yields is set by the binding wired in, not here; the type
   * alone does not tell it apart from the clients the other factories take.
   */
  private final Provider<OkHttpClient> okhttpClientProvider;

  private final Provider<Retrofit.Builder> retrofitBuilderProvider;

  private final Provider<ContentResponseAdapterFactory> callAdapterFactoryProvider;

  private final Provider<NetworkPrefs> networkPrefsProvider;

  public NetworkModule_Companion_ProvideEpguNonAuthRetrofitFactory(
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
    // Resolves the four providers in argument order on every call and holds no result between
    // calls.
    return provideEpguNonAuthRetrofit(okhttpClientProvider.get(), retrofitBuilderProvider.get(), callAdapterFactoryProvider.get(), networkPrefsProvider.get());
  }

  public static NetworkModule_Companion_ProvideEpguNonAuthRetrofitFactory create(
      Provider<OkHttpClient> okhttpClientProvider,
      Provider<Retrofit.Builder> retrofitBuilderProvider,
      Provider<ContentResponseAdapterFactory> callAdapterFactoryProvider,
      Provider<NetworkPrefs> networkPrefsProvider) {
    return new NetworkModule_Companion_ProvideEpguNonAuthRetrofitFactory(okhttpClientProvider, retrofitBuilderProvider, callAdapterFactoryProvider, networkPrefsProvider);
  }

  public static Retrofit provideEpguNonAuthRetrofit(OkHttpClient okhttpClient,
      Retrofit.Builder retrofitBuilder, ContentResponseAdapterFactory callAdapterFactory,
      NetworkPrefs networkPrefsModel) {
    // A null from the module method is turned into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(NetworkModule.Companion.provideEpguNonAuthRetrofit(okhttpClient, retrofitBuilder, callAdapterFactory, networkPrefsModel));
  }
}
