/*
 * Builds AccountWizardRepositoryImpl objects for Dagger from two API service providers. The
 * constructor, or create(), stores the providers. Each get() asks each provider for a service and
 * passes both to newInstance, EPGU first and ESIA second. newInstance then calls the repository
 * constructor. Whether the services are shared or new on each call depends on the providers that
 * were passed in.
 */
package ru.ixberix.migrant.feature.profile.network.repository;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.ixberix.migrant.feature.profile.network.api.EpguAccountWizardApiService;
import ru.ixberix.migrant.feature.profile.network.api.EsiaAccountWizardApiService;

/** Фабрика зависимостей {@link AccountWizardRepositoryImpl}, сгенерированная Dagger. */
@SuppressWarnings("all")
public final class AccountWizardRepositoryImpl_Factory implements Factory<AccountWizardRepositoryImpl> {
  private final Provider<EpguAccountWizardApiService> epguApiServiceProvider;

  private final Provider<EsiaAccountWizardApiService> esiaApiServiceProvider;

  public AccountWizardRepositoryImpl_Factory(
      Provider<EpguAccountWizardApiService> epguApiServiceProvider,
      Provider<EsiaAccountWizardApiService> esiaApiServiceProvider) {
    this.epguApiServiceProvider = epguApiServiceProvider;
    this.esiaApiServiceProvider = esiaApiServiceProvider;
  }

  @Override
  public AccountWizardRepositoryImpl get() {
    // The providers are queried on every call, not when the factory is built, so services are
    // resolved only when a repository is needed.
    return newInstance(epguApiServiceProvider.get(), esiaApiServiceProvider.get());
  }

  public static AccountWizardRepositoryImpl_Factory create(
      Provider<EpguAccountWizardApiService> epguApiServiceProvider,
      Provider<EsiaAccountWizardApiService> esiaApiServiceProvider) {
    return new AccountWizardRepositoryImpl_Factory(epguApiServiceProvider, esiaApiServiceProvider);
  }

  /**
   * Lets callers that already hold both services build the repository directly, without providers.
   */
  public static AccountWizardRepositoryImpl newInstance(EpguAccountWizardApiService epguApiService,
      EsiaAccountWizardApiService esiaApiService) {
    return new AccountWizardRepositoryImpl(epguApiService, esiaApiService);
  }
}
