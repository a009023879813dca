/*
 * Turns an OkHttpClient, a Gson, NetworkPrefs and a ContentResponseAdapterFactory into the Epgu
 * Retrofit client by delegating to AuthFeatureModule.Companion.provideEpguRetrofitClient. The
 * constructor or create() only stores the four providers. get() resolves them and forwards the
 * values to the static provideEpguRetrofitClient, which callers that already hold the dependencies
 * can also use.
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

public final class AuthFeatureModule_Companion_ProvideEpguRetrofitClientFactory implements Factory<Retrofit> {
  private final Provider<OkHttpClient> clientProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<NetworkPrefs> prefsProvider;

  private final Provider<ContentResponseAdapterFactory> callAdapterFactoryProvider;

  public AuthFeatureModule_Companion_ProvideEpguRetrofitClientFactory(
      Provider<OkHttpClient> clientProvider, Provider<Gson> gsonProvider,
      Provider<NetworkPrefs> prefsProvider,
      Provider<ContentResponseAdapterFactory> callAdapterFactoryProvider) {
    this.clientProvider = clientProvider;
    this.gsonProvider = gsonProvider;
    this.prefsProvider = prefsProvider;
    this.callAdapterFactoryProvider = callAdapterFactoryProvider;
  }

  @Override
  public Retrofit get() {
    // Providers are resolved on every call in argument order, and the module builds a new Retrofit
    // each time. Reuse comes from the binding's scope, not from this class.
    return provideEpguRetrofitClient(clientProvider.get(), gsonProvider.get(), prefsProvider.get(), callAdapterFactoryProvider.get());
  }

  public static AuthFeatureModule_Companion_ProvideEpguRetrofitClientFactory create(
      Provider<OkHttpClient> clientProvider, Provider<Gson> gsonProvider,
      Provider<NetworkPrefs> prefsProvider,
      Provider<ContentResponseAdapterFactory> callAdapterFactoryProvider) {
    return new AuthFeatureModule_Companion_ProvideEpguRetrofitClientFactory(clientProvider, gsonProvider, prefsProvider, callAdapterFactoryProvider);
  }

  public static Retrofit provideEpguRetrofitClient(OkHttpClient client, Gson gson,
      NetworkPrefs prefs, ContentResponseAdapterFactory callAdapterFactory) {
    // A null from the module method raises NullPointerException here rather than reaching the
    // injection site.
    return Preconditions.checkNotNullFromProvides(AuthFeatureModule.Companion.provideEpguRetrofitClient(client, gson, prefs, callAdapterFactory));
  }
}
