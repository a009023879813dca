/*
 * Creates an EpguAccountWizardApiService for Dagger from a Retrofit instance. get() resolves
 * Retrofit from its provider each time and passes it to the static helper. The helper calls the
 * ProfileModule companion and rejects a null result.
 */
package ru.ixberix.migrant.feature.profile.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

import ru.ixberix.migrant.feature.profile.network.api.EpguAccountWizardApiService;

public final class ProfileModule_Companion_ProvideEpguAccountWizardApiServiceFactory implements Factory<EpguAccountWizardApiService> {
  /**
   * The Retrofit provider is held rather than its value, so building this factory resolves
   * nothing.
   */
  private final Provider<Retrofit> retrofitProvider;

  public ProfileModule_Companion_ProvideEpguAccountWizardApiServiceFactory(
      Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public EpguAccountWizardApiService get() {
    // No caching here: each call returns whatever the companion method yields for the Retrofit
    // resolved now.
    return provideEpguAccountWizardApiService(retrofitProvider.get());
  }

  public static ProfileModule_Companion_ProvideEpguAccountWizardApiServiceFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new ProfileModule_Companion_ProvideEpguAccountWizardApiServiceFactory(retrofitProvider);
  }

  public static EpguAccountWizardApiService provideEpguAccountWizardApiService(Retrofit retrofit) {
    // A NullPointerException is thrown if the companion returns null.
    return Preconditions.checkNotNullFromProvides(ProfileModule.Companion.provideEpguAccountWizardApiService(retrofit));
  }
}
