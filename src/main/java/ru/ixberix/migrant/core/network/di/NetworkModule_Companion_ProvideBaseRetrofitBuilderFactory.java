/*
 * Exposes NetworkModule.Companion.provideBaseRetrofitBuilder as a Factory of Retrofit.Builder. It
 * feeds the module method both a kotlinx.serialization Json instance and a Gson instance, each
 * resolved from its provider on every get().
 */
package ru.ixberix.migrant.core.network.di;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.serialization.json.Json;

import retrofit2.Retrofit;

public final class NetworkModule_Companion_ProvideBaseRetrofitBuilderFactory implements Factory<Retrofit.Builder> {
  private final Provider<Json> jsonProvider;

  private final Provider<Gson> gsonProvider;

  public NetworkModule_Companion_ProvideBaseRetrofitBuilderFactory(Provider<Json> jsonProvider,
      Provider<Gson> gsonProvider) {
    this.jsonProvider = jsonProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public Retrofit.Builder get() {
    return provideBaseRetrofitBuilder(jsonProvider.get(), gsonProvider.get());
  }

  public static NetworkModule_Companion_ProvideBaseRetrofitBuilderFactory create(
      Provider<Json> jsonProvider, Provider<Gson> gsonProvider) {
    return new NetworkModule_Companion_ProvideBaseRetrofitBuilderFactory(jsonProvider, gsonProvider);
  }

  public static Retrofit.Builder provideBaseRetrofitBuilder(Json json, Gson gson) {
    // The module result passes through checkNotNullFromProvides, which throws NullPointerException
    // on null, so get() either returns a non-null Retrofit.Builder or fails.
    return Preconditions.checkNotNullFromProvides(NetworkModule.Companion.provideBaseRetrofitBuilder(json, gson));
  }
}
