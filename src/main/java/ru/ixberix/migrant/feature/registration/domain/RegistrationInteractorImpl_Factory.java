/*
 * Creates RegistrationInteractorImpl for Dagger from five providers: the user registration use
 * case, the two use cases that load local citizenship and issuing-country data, the local
 * registration data repository and the analytics manager. create and the constructor only store
 * the providers; get resolves all five and passes them to newInstance, which invokes the
 * RegistrationInteractorImpl constructor.
 */
package ru.ixberix.migrant.feature.registration.domain;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.ixberix.migrant.feature.elapdata.domain.usecase.LoadLocalCitizenshipUseCase;
import ru.ixberix.migrant.feature.elapdata.domain.usecase.LoadLocalCountryIssuedUseCase;
import ru.ixberix.migrant.feature.registration.usecase.UserRegistrationUseCase;
import ru.obvera.analytics.AnalyticsManager;

/**
 * Its type parameter is the concrete RegistrationInteractorImpl, while CheckDataInteractor_Factory
 * and RegistrationEventHelper_Factory ask for RegistrationInteractor, so this factory does not by
 * itself answer those requests.
 */
public final class RegistrationInteractorImpl_Factory implements Factory<RegistrationInteractorImpl> {
  private final Provider<UserRegistrationUseCase> registrationUseCaseProvider;

  private final Provider<LoadLocalCitizenshipUseCase> loadLocalCitizenshipUseCaseProvider;

  private final Provider<LoadLocalCountryIssuedUseCase> loadLocalCountryIssuedUseCaseProvider;

  /**
   * This is the same repository type that CheckDataInteractor_Factory receives. Whether both end
   * up with one instance depends on the repository's binding scope.
   */
  private final Provider<LocalRegistrationDataRepository> localRepositoryProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  public RegistrationInteractorImpl_Factory(
      Provider<UserRegistrationUseCase> registrationUseCaseProvider,
      Provider<LoadLocalCitizenshipUseCase> loadLocalCitizenshipUseCaseProvider,
      Provider<LoadLocalCountryIssuedUseCase> loadLocalCountryIssuedUseCaseProvider,
      Provider<LocalRegistrationDataRepository> localRepositoryProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    this.registrationUseCaseProvider = registrationUseCaseProvider;
    this.loadLocalCitizenshipUseCaseProvider = loadLocalCitizenshipUseCaseProvider;
    this.loadLocalCountryIssuedUseCaseProvider = loadLocalCountryIssuedUseCaseProvider;
    this.localRepositoryProvider = localRepositoryProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  @Override
  public RegistrationInteractorImpl get() {
    // Resolves the providers in constructor order and builds a new interactor on every call. If a
    // provider throws, construction stops before the constructor runs.
    return newInstance(registrationUseCaseProvider.get(), loadLocalCitizenshipUseCaseProvider.get(), loadLocalCountryIssuedUseCaseProvider.get(), localRepositoryProvider.get(), analyticsManagerProvider.get());
  }

  public static RegistrationInteractorImpl_Factory create(
      Provider<UserRegistrationUseCase> registrationUseCaseProvider,
      Provider<LoadLocalCitizenshipUseCase> loadLocalCitizenshipUseCaseProvider,
      Provider<LoadLocalCountryIssuedUseCase> loadLocalCountryIssuedUseCaseProvider,
      Provider<LocalRegistrationDataRepository> localRepositoryProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    return new RegistrationInteractorImpl_Factory(registrationUseCaseProvider, loadLocalCitizenshipUseCaseProvider, loadLocalCountryIssuedUseCaseProvider, localRepositoryProvider, analyticsManagerProvider);
  }

  /**
   * Mirrors the constructor's five parameters in order, so any change to that constructor must be
   * matched here.
   */
  public static RegistrationInteractorImpl newInstance(
      UserRegistrationUseCase registrationUseCase,
      LoadLocalCitizenshipUseCase loadLocalCitizenshipUseCase,
      LoadLocalCountryIssuedUseCase loadLocalCountryIssuedUseCase,
      LocalRegistrationDataRepository localRepository, AnalyticsManager analyticsManager) {
    return new RegistrationInteractorImpl(registrationUseCase, loadLocalCitizenshipUseCase, loadLocalCountryIssuedUseCase, localRepository, analyticsManager);
  }
}
