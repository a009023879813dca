/*
 * Supplies a GustApiService to Dagger. It takes a Retrofit from its provider and passes it to the
 * companion provideConfigsRestApi method of ConfigsProfileModule, rejecting a null result. The
 * static provideConfigsRestApi lets a caller build the service from a Retrofit it already holds,
 * without a factory object.
 */
package ru.ixberix.migrant.feature.configs.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

import ru.ixberix.migrant.feature.configs.network.GustApiService;

public final class ConfigsProfileModule_Companion_ProvideConfigsRestApiFactory implements Factory<GustApiService> {
  private final Provider<Retrofit> retrofitProvider;

  public ConfigsProfileModule_Companion_ProvideConfigsRestApiFactory(
      Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public GustApiService get() {
    // Each call fetches a Retrofit and invokes the module method again. The factory caches
    // nothing, so any sharing of instances comes from how it is scoped.
    return provideConfigsRestApi(retrofitProvider.get());
  }

  public static ConfigsProfileModule_Companion_ProvideConfigsRestApiFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new ConfigsProfileModule_Companion_ProvideConfigsRestApiFactory(retrofitProvider);
  }

  public static GustApiService provideConfigsRestApi(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(ConfigsProfileModule.Companion.provideConfigsRestApi(retrofit));
  }
}
