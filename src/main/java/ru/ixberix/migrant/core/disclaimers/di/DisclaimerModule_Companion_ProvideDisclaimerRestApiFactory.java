/*
 * Hands Dagger a DisclaimerRestApi built from a Retrofit instance: get() pulls Retrofit from its
 * provider and passes it to the static provideDisclaimerRestApi, which calls the module's
 * companion method.
 */
package ru.ixberix.migrant.core.disclaimers.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

import ru.ixberix.migrant.core.disclaimers.data.network.DisclaimerRestApi;

/**
 * A {@linkplain Factory factory} for creating
 * {@linkplain DisclaimerRestApi} instances.
 */
public final class DisclaimerModule_Companion_ProvideDisclaimerRestApiFactory implements Factory<DisclaimerRestApi> {
  private final Provider<Retrofit> retrofitProvider;

  public DisclaimerModule_Companion_ProvideDisclaimerRestApiFactory(
      Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public DisclaimerRestApi get() {
    return provideDisclaimerRestApi(retrofitProvider.get());
  }

  public static DisclaimerModule_Companion_ProvideDisclaimerRestApiFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new DisclaimerModule_Companion_ProvideDisclaimerRestApiFactory(retrofitProvider);
  }

  public static DisclaimerRestApi provideDisclaimerRestApi(Retrofit retrofit) {
    // checkNotNullFromProvides turns a null result into a NullPointerException, so a provides
    // method that returns null fails here instead of at a later use of the API.
    return Preconditions.checkNotNullFromProvides(DisclaimerModule.Companion.provideDisclaimerRestApi(retrofit));
  }
}
