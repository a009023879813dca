/*
 * Exposes the EsiaProfileRestApi binding from ProfileDataModule's companion to dependency
 * injection. Each get() resolves a Retrofit instance and hands it to the companion's provide
 * method.
 */
package ru.ixberix.migrant.data.profile.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

import ru.ixberix.migrant.data.profile.EsiaProfileRestApi;

public final class ProfileDataModule_Companion_ProvideEsiaProfileRestApiFactory implements Factory<EsiaProfileRestApi> {
  private final Provider<Retrofit> retrofitProvider;

  public ProfileDataModule_Companion_ProvideEsiaProfileRestApiFactory(
      Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public EsiaProfileRestApi get() {
    return provideEsiaProfileRestApi(retrofitProvider.get());
  }

  public static ProfileDataModule_Companion_ProvideEsiaProfileRestApiFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new ProfileDataModule_Companion_ProvideEsiaProfileRestApiFactory(retrofitProvider);
  }

  public static EsiaProfileRestApi provideEsiaProfileRestApi(Retrofit retrofit) {
    // checkNotNullFromProvides throws a NullPointerException if the companion method returns null,
    // so the graph never receives a null API object.
    return Preconditions.checkNotNullFromProvides(ProfileDataModule.Companion.provideEsiaProfileRestApi(retrofit));
  }
}
