/*
 * Supplies the Retrofit bound for the Gust client. Its four providers (OkHttpClient, Gson,
 * NetworkPrefs, ContentResponseAdapterFactory) are captured at construction and only resolved
 * inside get(). get() passes the values to AuthFeatureModule.Companion.provideGustRetrofitClient
 * through the static helper of the same name.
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

public final class AuthFeatureModule_Companion_ProvideGustRetrofitClientFactory implements Factory<Retrofit> {
  private final Provider<OkHttpClient> clientProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<NetworkPrefs> prefsProvider;

  private final Provider<ContentResponseAdapterFactory> callAdapterFactoryProvider;

  public AuthFeatureModule_Companion_ProvideGustRetrofitClientFactory(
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
    // Each get() resolves every provider and builds a fresh Retrofit. If one provider throws, the
    // later ones are not called and no client is made.
    return provideGustRetrofitClient(clientProvider.get(), gsonProvider.get(), prefsProvider.get(), callAdapterFactoryProvider.get());
  }

  public static AuthFeatureModule_Companion_ProvideGustRetrofitClientFactory create(
      Provider<OkHttpClient> clientProvider, Provider<Gson> gsonProvider,
      Provider<NetworkPrefs> prefsProvider,
      Provider<ContentResponseAdapterFactory> callAdapterFactoryProvider) {
    return new AuthFeatureModule_Companion_ProvideGustRetrofitClientFactory(clientProvider, gsonProvider, prefsProvider, callAdapterFactoryProvider);
  }

  public static Retrofit provideGustRetrofitClient(OkHttpClient client, Gson gson,
      NetworkPrefs prefs, ContentResponseAdapterFactory callAdapterFactory) {
    // Throws NullPointerException on a null module result, which keeps the non-null contract of
    // the Retrofit binding.
    return Preconditions.checkNotNullFromProvides(AuthFeatureModule.Companion.provideGustRetrofitClient(client, gson, prefs, callAdapterFactory));
  }
}
