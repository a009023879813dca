/*
 * Supplies EsiaPushRestApi to Dagger. It takes a Retrofit instance from its provider and passes it
 * to the static provider method on the PushCoreModule companion.
 */
package ru.ixberix.migrant.core.push.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

import ru.ixberix.migrant.core.push.network.EsiaPushRestApi;

public final class PushCoreModule_Companion_ProvideEsiaPushRestApiFactory implements Factory<EsiaPushRestApi> {
  private final Provider<Retrofit> retrofitProvider;

  public PushCoreModule_Companion_ProvideEsiaPushRestApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public EsiaPushRestApi get() {
    // Retrofit is resolved on each get, and the companion method then builds the API from it; a
    // null result fails with NullPointerException in provideEsiaPushRestApi.
    return provideEsiaPushRestApi(retrofitProvider.get());
  }

  public static PushCoreModule_Companion_ProvideEsiaPushRestApiFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new PushCoreModule_Companion_ProvideEsiaPushRestApiFactory(retrofitProvider);
  }

  public static EsiaPushRestApi provideEsiaPushRestApi(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(PushCoreModule.Companion.provideEsiaPushRestApi(retrofit));
  }
}
