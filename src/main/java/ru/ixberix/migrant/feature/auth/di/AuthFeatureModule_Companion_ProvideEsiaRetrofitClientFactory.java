/*
 * Produces the Esia Retrofit client from the same four inputs as the other Retrofit factories in
 * this package: an OkHttpClient, a Gson, NetworkPrefs and a ContentResponseAdapterFactory. The
 * constructor only stores providers. get() resolves them and calls the static
 * provideEsiaRetrofitClient, which forwards to
 * AuthFeatureModule.Companion.provideEsiaRetrofitClient and null-checks the result.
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

public final class AuthFeatureModule_Companion_ProvideEsiaRetrofitClientFactory implements Factory<Retrofit> {
  private final Provider<OkHttpClient> clientProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<NetworkPrefs> prefsProvider;

  private final Provider<ContentResponseAdapterFactory> callAdapterFactoryProvider;

  public AuthFeatureModule_Companion_ProvideEsiaRetrofitClientFactory(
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
    // Nothing is cached: each call pulls fresh values from all four providers and asks the module
    // for another Retrofit instance. If any provider throws, the ones after it are not called.
    return provideEsiaRetrofitClient(clientProvider.get(), gsonProvider.get(), prefsProvider.get(), callAdapterFactoryProvider.get());
  }

  public static AuthFeatureModule_Companion_ProvideEsiaRetrofitClientFactory create(
      Provider<OkHttpClient> clientProvider, Provider<Gson> gsonProvider,
      Provider<NetworkPrefs> prefsProvider,
      Provider<ContentResponseAdapterFactory> callAdapterFactoryProvider) {
    return new AuthFeatureModule_Companion_ProvideEsiaRetrofitClientFactory(clientProvider, gsonProvider, prefsProvider, callAdapterFactoryProvider);
  }

  public static Retrofit provideEsiaRetrofitClient(OkHttpClient client, Gson gson,
      NetworkPrefs prefs, ContentResponseAdapterFactory callAdapterFactory) {
    // checkNotNullFromProvides throws NullPointerException if the module yields null, so an
    // injected Retrofit reference is never null.
    return Preconditions.checkNotNullFromProvides(AuthFeatureModule.Companion.provideEsiaRetrofitClient(client, gson, prefs, callAdapterFactory));
  }
}
