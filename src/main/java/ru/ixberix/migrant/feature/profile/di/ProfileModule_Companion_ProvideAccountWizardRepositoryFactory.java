/*
 * Supplies an AccountWizardRepository to Dagger from the two account wizard API services. get()
 * resolves both services from their providers and passes them to the ProfileModule companion's
 * provides method. It does this through the static helper, which also rejects a null result. Each
 * call asks both providers again and builds a new result.
 */
package ru.ixberix.migrant.feature.profile.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.ixberix.migrant.feature.profile.network.api.EpguAccountWizardApiService;
import ru.ixberix.migrant.feature.profile.network.api.EsiaAccountWizardApiService;
import ru.ixberix.migrant.feature.profile.network.repository.AccountWizardRepository;

public final class ProfileModule_Companion_ProvideAccountWizardRepositoryFactory implements Factory<AccountWizardRepository> {
  /**
   * Provider of the ESIA service that becomes the first argument of the provides method. It is
   * resolved on every get() and never cached here.
   */
  private final Provider<EsiaAccountWizardApiService> esiaProvider;

  private final Provider<EpguAccountWizardApiService> epguProvider;

  public ProfileModule_Companion_ProvideAccountWizardRepositoryFactory(
      Provider<EsiaAccountWizardApiService> esiaProvider,
      Provider<EpguAccountWizardApiService> epguProvider) {
    this.esiaProvider = esiaProvider;
    this.epguProvider = epguProvider;
  }

  @Override
  public AccountWizardRepository get() {
    // The esia provider feeds the first parameter and the epgu provider the second, matching the
    // helper's parameter list.
    return provideAccountWizardRepository(esiaProvider.get(), epguProvider.get());
  }

  public static ProfileModule_Companion_ProvideAccountWizardRepositoryFactory create(
      Provider<EsiaAccountWizardApiService> esiaProvider,
      Provider<EpguAccountWizardApiService> epguProvider) {
    return new ProfileModule_Companion_ProvideAccountWizardRepositoryFactory(esiaProvider, epguProvider);
  }

  public static AccountWizardRepository provideAccountWizardRepository(
      EsiaAccountWizardApiService esia, EpguAccountWizardApiService epgu) {
    // checkNotNullFromProvides throws a NullPointerException if the companion method returns null,
    // so a null repository fails here rather than at the injection site.
    return Preconditions.checkNotNullFromProvides(ProfileModule.Companion.provideAccountWizardRepository(esia, epgu));
  }
}
