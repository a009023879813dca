/*
 * Produces a Retrofit from an OkHttpClient.Builder, a Gson, NetworkPrefs and a
 * ContentResponseAdapterFactory through NetworkModule.Companion.provideEpguRetrofitWithoutAuth.
 * Unlike the other Retrofit factories here, it takes a client builder and a Gson rather than a
 * finished client and a Retrofit.Builder.
 */
package ru.ixberix.migrant.core.network.di;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import ru.ixberix.migrant.core.network.classesFromAuth.ContentResponseAdapterFactory;
import ru.ixberix.migrant.data.prefs.NetworkPrefs;

public final class NetworkModule_Companion_ProvideEpguRetrofitWithoutAuthFactory implements Factory<Retrofit> {
  /**
   * The parameter order here differs from the other Retrofit factories: builder, Gson, prefs, then
   * the adapter factory last.
   */
  private final Provider<OkHttpClient.Builder> clientBuilderProvider;

  /**
   * Gson is handed straight to the module method; this class never uses it itself.
   */
  private final Provider<Gson> gsonProvider;

  private final Provider<NetworkPrefs> networkPrefsProvider;

  private final Provider<ContentResponseAdapterFactory> callAdapterFactoryProvider;

  public NetworkModule_Companion_ProvideEpguRetrofitWithoutAuthFactory(
      Provider<OkHttpClient.Builder> clientBuilderProvider, Provider<Gson> gsonProvider,
      Provider<NetworkPrefs> networkPrefsProvider,
      Provider<ContentResponseAdapterFactory> callAdapterFactoryProvider) {
    this.clientBuilderProvider = clientBuilderProvider;
    this.gsonProvider = gsonProvider;
    this.networkPrefsProvider = networkPrefsProvider;
    this.callAdapterFactoryProvider = callAdapterFactoryProvider;
  }

  @Override
  public Retrofit get() {
    // Resolves the four providers fresh on every call, in the order listed, and caches nothing.
    return provideEpguRetrofitWithoutAuth(clientBuilderProvider.get(), gsonProvider.get(), networkPrefsProvider.get(), callAdapterFactoryProvider.get());
  }

  public static NetworkModule_Companion_ProvideEpguRetrofitWithoutAuthFactory create(
      Provider<OkHttpClient.Builder> clientBuilderProvider, Provider<Gson> gsonProvider,
      Provider<NetworkPrefs> networkPrefsProvider,
      Provider<ContentResponseAdapterFactory> callAdapterFactoryProvider) {
    return new NetworkModule_Companion_ProvideEpguRetrofitWithoutAuthFactory(clientBuilderProvider, gsonProvider, networkPrefsProvider, callAdapterFactoryProvider);
  }

  public static Retrofit provideEpguRetrofitWithoutAuth(
      OkHttpClient.Builder clientBuilder, Gson gson, NetworkPrefs networkPrefs,
      ContentResponseAdapterFactory callAdapterFactory) {
    // The module's return value must not be null, or a NullPointerException is thrown.
    return Preconditions.checkNotNullFromProvides(NetworkModule.Companion.provideEpguRetrofitWithoutAuth(clientBuilder, gson, networkPrefs, callAdapterFactory));
  }
}
