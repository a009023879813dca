/*
 * Creates the base Retrofit bound by AuthFeatureModule.Companion.provideBaseRetrofitClient from an
 * OkHttpClient.Builder, NetworkPrefs, a Gson instance and a ContentResponseAdapterFactory. get
 * takes one value from each provider, left to right in constructor order. It hands them to the
 * static provideBaseRetrofitClient, which forwards them to the module and rejects null.
 */
package ru.ixberix.migrant.feature.auth.di;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import ru.ixberix.migrant.data.prefs.NetworkPrefs;
import ru.ixberix.migrant.feature.auth.network.ContentResponseAdapterFactory;

public final class AuthFeatureModule_Companion_ProvideBaseRetrofitClientFactory implements Factory<Retrofit> {
  private final Provider<OkHttpClient.Builder> clientBuilderProvider;

  private final Provider<NetworkPrefs> prefsProvider;

  private final Provider<Gson> gsonProvider;

  /**
   * Despite its name, this field yields a ContentResponseAdapterFactory, which the module receives
   * as its callAdapterFactory argument.
   */
  private final Provider<ContentResponseAdapterFactory> callAdapterFactoryProvider;

  public AuthFeatureModule_Companion_ProvideBaseRetrofitClientFactory(
      Provider<OkHttpClient.Builder> clientBuilderProvider, Provider<NetworkPrefs> prefsProvider,
      Provider<Gson> gsonProvider,
      Provider<ContentResponseAdapterFactory> callAdapterFactoryProvider) {
    this.clientBuilderProvider = clientBuilderProvider;
    this.prefsProvider = prefsProvider;
    this.gsonProvider = gsonProvider;
    this.callAdapterFactoryProvider = callAdapterFactoryProvider;
  }

  @Override
  public Retrofit get() {
    // The NetworkPrefs object is fetched when get runs, not when the factory is built, and the
    // module method runs again on every call.
    return provideBaseRetrofitClient(clientBuilderProvider.get(), prefsProvider.get(), gsonProvider.get(), callAdapterFactoryProvider.get());
  }

  public static AuthFeatureModule_Companion_ProvideBaseRetrofitClientFactory create(
      Provider<OkHttpClient.Builder> clientBuilderProvider, Provider<NetworkPrefs> prefsProvider,
      Provider<Gson> gsonProvider,
      Provider<ContentResponseAdapterFactory> callAdapterFactoryProvider) {
    return new AuthFeatureModule_Companion_ProvideBaseRetrofitClientFactory(clientBuilderProvider, prefsProvider, gsonProvider, callAdapterFactoryProvider);
  }

  public static Retrofit provideBaseRetrofitClient(OkHttpClient.Builder clientBuilder, NetworkPrefs networkPrefs,
      Gson gson, ContentResponseAdapterFactory callAdapterFactory) {
    // Turns a null return from the module into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(AuthFeatureModule.Companion.provideBaseRetrofitClient(clientBuilder, networkPrefs, gson, callAdapterFactory));
  }
}
