/*
 * Creates an EsiaAccountWizardApiService for Dagger from a Retrofit instance. Each get() resolves
 * Retrofit afresh and routes it through the static helper to the ProfileModule companion. The
 * helper refuses a null service.
 */
package ru.ixberix.migrant.feature.profile.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

import ru.ixberix.migrant.feature.profile.network.api.EsiaAccountWizardApiService;

public final class ProfileModule_Companion_ProvideEsiaAccountWizardApiServiceFactory implements Factory<EsiaAccountWizardApiService> {
  /**
   * Only the provider is stored; Retrofit itself is obtained at get() time.
   */
  private final Provider<Retrofit> retrofitProvider;

  public ProfileModule_Companion_ProvideEsiaAccountWizardApiServiceFactory(
      Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public EsiaAccountWizardApiService get() {
    // No instance is kept between calls; every call goes back to the companion method.
    return provideEsiaAccountWizardApiService(retrofitProvider.get());
  }

  public static ProfileModule_Companion_ProvideEsiaAccountWizardApiServiceFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new ProfileModule_Companion_ProvideEsiaAccountWizardApiServiceFactory(retrofitProvider);
  }

  public static EsiaAccountWizardApiService provideEsiaAccountWizardApiService(Retrofit retrofit) {
    // A NullPointerException is thrown if the companion returns null.
    return Preconditions.checkNotNullFromProvides(ProfileModule.Companion.provideEsiaAccountWizardApiService(retrofit));
  }
}
