/*
 * Supplies GetRegistrationBankListUseCase instances to the injection graph from an account wizard
 * repository, network preferences and a coroutine dispatcher. The static create method wraps the
 * three providers in a factory. get() then resolves every provider and hands the values to
 * newInstance, which calls the use case constructor directly.
 */
package ru.ixberix.migrant.feature.profile.domain.usecase;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import ru.ixberix.migrant.data.prefs.NetworkPrefs;
import ru.ixberix.migrant.feature.profile.network.repository.AccountWizardRepository;

public final class GetRegistrationBankListUseCase_Factory implements Factory<GetRegistrationBankListUseCase> {
  private final Provider<AccountWizardRepository> accountWizardRepositoryProvider;

  private final Provider<NetworkPrefs> networkPrefsProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  /**
   * The providers are stored without being called, so no repository, prefs or dispatcher is
   * resolved until get() runs.
   */
  public GetRegistrationBankListUseCase_Factory(
      Provider<AccountWizardRepository> accountWizardRepositoryProvider,
      Provider<NetworkPrefs> networkPrefsProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.accountWizardRepositoryProvider = accountWizardRepositoryProvider;
    this.networkPrefsProvider = networkPrefsProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public GetRegistrationBankListUseCase get() {
    return newInstance(accountWizardRepositoryProvider.get(), networkPrefsProvider.get(), dispatcherProvider.get());
  }

  public static GetRegistrationBankListUseCase_Factory create(
      Provider<AccountWizardRepository> accountWizardRepositoryProvider,
      Provider<NetworkPrefs> networkPrefsProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new GetRegistrationBankListUseCase_Factory(accountWizardRepositoryProvider, networkPrefsProvider, dispatcherProvider);
  }

  /**
   * Usable without any providers when the three dependencies are already built. Its parameter
   * order must match the use case constructor.
   */
  public static GetRegistrationBankListUseCase newInstance(
      AccountWizardRepository accountWizardRepository, NetworkPrefs networkPrefs,
      CoroutineDispatcher dispatcher) {
    return new GetRegistrationBankListUseCase(accountWizardRepository, networkPrefs, dispatcher);
  }
}
