/*
 * Builds ServicesApi for Dagger by taking a Retrofit from its provider and passing it to
 * ServicesModule.Companion.provideServiceApi. Each get call fetches a Retrofit again and calls the
 * provides method again. create wraps a provider, and the static provideServiceApi serves callers
 * that already hold a Retrofit.
 */
package ru.ixberix.migrant.feature.services.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

import ru.ixberix.migrant.feature.services.network.ServicesApi;

public final class ServicesModule_Companion_ProvideServiceApiFactory implements Factory<ServicesApi> {
  private final Provider<Retrofit> retrofitProvider;

  public ServicesModule_Companion_ProvideServiceApiFactory(
      Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ServicesApi get() {
    return provideServiceApi(retrofitProvider.get());
  }

  public static ServicesModule_Companion_ProvideServiceApiFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new ServicesModule_Companion_ProvideServiceApiFactory(retrofitProvider);
  }

  public static ServicesApi provideServiceApi(Retrofit retrofit) {
    // checkNotNullFromProvides throws NullPointerException if the provides method returns null, so
    // a null ServicesApi is never handed out.
    return Preconditions.checkNotNullFromProvides(ServicesModule.Companion.provideServiceApi(retrofit));
  }
}
