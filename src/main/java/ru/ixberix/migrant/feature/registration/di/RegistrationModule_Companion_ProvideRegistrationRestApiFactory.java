/*
 * Supplies a RegistrationRestApi from a Retrofit instance: get() pulls Retrofit from its provider
 * on each call and passes it to the companion's provideRegistrationRestApi, rejecting a null
 * result.
 */
package ru.ixberix.migrant.feature.registration.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

import ru.ixberix.migrant.feature.registration.network.RegistrationRestApi;

public final class RegistrationModule_Companion_ProvideRegistrationRestApiFactory implements Factory<RegistrationRestApi> {
  private final Provider<Retrofit> retrofitProvider;

  public RegistrationModule_Companion_ProvideRegistrationRestApiFactory(
      Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  /**
   * No caching here; every call fetches Retrofit again and asks the module again.
   */
  @Override
  public RegistrationRestApi get() {
    return provideRegistrationRestApi(retrofitProvider.get());
  }

  public static RegistrationModule_Companion_ProvideRegistrationRestApiFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new RegistrationModule_Companion_ProvideRegistrationRestApiFactory(retrofitProvider);
  }

  /**
   * checkNotNullFromProvides throws NullPointerException when the module returns null.
   */
  public static RegistrationRestApi provideRegistrationRestApi(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(RegistrationModule.Companion.provideRegistrationRestApi(retrofit));
  }
}
