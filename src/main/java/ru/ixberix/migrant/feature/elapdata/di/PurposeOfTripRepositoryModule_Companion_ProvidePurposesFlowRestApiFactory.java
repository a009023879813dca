/*
 * Dagger factory that turns a Retrofit instance into an ElapDictionariesRestApi via
 * PurposeOfTripRepositoryModule.Companion's providePurposesFlowRestApi.
 */
package ru.ixberix.migrant.feature.elapdata.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

import ru.ixberix.migrant.feature.elapdata.data.network.ElapDictionariesRestApi;

public final class PurposeOfTripRepositoryModule_Companion_ProvidePurposesFlowRestApiFactory implements Factory<ElapDictionariesRestApi> {
  private final Provider<Retrofit> retrofitProvider;

  public PurposeOfTripRepositoryModule_Companion_ProvidePurposesFlowRestApiFactory(
      Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  /**
   * Nothing is cached here: each call asks the Retrofit provider again and rebuilds the API, just
   * as ProvideElapDataRestApiFactory does from the same Retrofit type.
   */
  @Override
  public ElapDictionariesRestApi get() {
    return providePurposesFlowRestApi(retrofitProvider.get());
  }

  public static PurposeOfTripRepositoryModule_Companion_ProvidePurposesFlowRestApiFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new PurposeOfTripRepositoryModule_Companion_ProvidePurposesFlowRestApiFactory(retrofitProvider);
  }

  public static ElapDictionariesRestApi providePurposesFlowRestApi(Retrofit retrofit) {
    // Used by get() and direct callers; a null from the module method fails here with a
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(PurposeOfTripRepositoryModule.Companion.providePurposesFlowRestApi(retrofit));
  }
}
