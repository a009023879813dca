/*
 * Dagger factory that turns a Retrofit instance into an ElapDataRestApi by delegating to
 * PurposeOfTripRepositoryModule.Companion.
 */
package ru.ixberix.migrant.feature.elapdata.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

import ru.ixberix.migrant.feature.elapdata.data.network.ElapDataRestApi;

public final class PurposeOfTripRepositoryModule_Companion_ProvideElapDataRestApiFactory implements Factory<ElapDataRestApi> {
  private final Provider<Retrofit> retrofitProvider;

  public PurposeOfTripRepositoryModule_Companion_ProvideElapDataRestApiFactory(
      Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  /**
   * Keeps no instance, so each call asks the Retrofit provider again and rebuilds the API through
   * the module method.
   */
  @Override
  public ElapDataRestApi get() {
    return provideElapDataRestApi(retrofitProvider.get());
  }

  public static PurposeOfTripRepositoryModule_Companion_ProvideElapDataRestApiFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new PurposeOfTripRepositoryModule_Companion_ProvideElapDataRestApiFactory(retrofitProvider);
  }

  public static ElapDataRestApi provideElapDataRestApi(Retrofit retrofit) {
    // Shared by get() and direct callers; checkNotNullFromProvides throws a NullPointerException
    // if the module method returns null.
    return Preconditions.checkNotNullFromProvides(PurposeOfTripRepositoryModule.Companion.provideElapDataRestApi(retrofit));
  }
}
