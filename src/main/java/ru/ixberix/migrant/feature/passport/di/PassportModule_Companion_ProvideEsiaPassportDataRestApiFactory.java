/*
 * Dagger factory that builds the EsiaPassportRestApi from a Retrofit instance supplied by its
 * provider. get fetches Retrofit and passes it to the static provideEsiaPassportDataRestApi, which
 * forwards to PassportModule.Companion and rejects a null result.
 */
package ru.ixberix.migrant.feature.passport.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

import ru.ixberix.migrant.feature.passport.network.EsiaPassportRestApi;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class PassportModule_Companion_ProvideEsiaPassportDataRestApiFactory implements Factory<EsiaPassportRestApi> {
  private final Provider<Retrofit> retrofitProvider;

  public PassportModule_Companion_ProvideEsiaPassportDataRestApiFactory(
      Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public EsiaPassportRestApi get() {
    // This factory stores nothing, so every get call fetches Retrofit again and calls the module
    // method again.
    return provideEsiaPassportDataRestApi(retrofitProvider.get());
  }

  public static PassportModule_Companion_ProvideEsiaPassportDataRestApiFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new PassportModule_Companion_ProvideEsiaPassportDataRestApiFactory(retrofitProvider);
  }

  public static EsiaPassportRestApi provideEsiaPassportDataRestApi(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(PassportModule.Companion.provideEsiaPassportDataRestApi(retrofit));
  }
}
