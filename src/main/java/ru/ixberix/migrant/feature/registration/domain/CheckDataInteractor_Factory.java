/*
 * Builds CheckDataInteractor objects for Dagger from five providers: the SNILS and email lookup
 * use cases, the local registration data repository, the registration interactor and the analytics
 * manager. create wraps the providers in a factory, and get pulls one value from each and hands
 * them to newInstance, which calls the constructor directly.
 */
package ru.ixberix.migrant.feature.registration.domain;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.ixberix.migrant.feature.registration.usecase.FindEmailUseCase;
import ru.ixberix.migrant.feature.registration.usecase.FindSnilsUseCase;
import ru.obvera.analytics.AnalyticsManager;

/**
 * Holds no state besides the five providers, and nothing is resolved until get is called.
 */
public final class CheckDataInteractor_Factory implements Factory<CheckDataInteractor> {
  private final Provider<FindSnilsUseCase> findSnilsUseCaseProvider;

  private final Provider<FindEmailUseCase> findEmailUseCaseProvider;

  private final Provider<LocalRegistrationDataRepository> localRepositoryProvider;

  private final Provider<RegistrationInteractor> registrationInteractorProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  public CheckDataInteractor_Factory(Provider<FindSnilsUseCase> findSnilsUseCaseProvider,
      Provider<FindEmailUseCase> findEmailUseCaseProvider,
      Provider<LocalRegistrationDataRepository> localRepositoryProvider,
      Provider<RegistrationInteractor> registrationInteractorProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    this.findSnilsUseCaseProvider = findSnilsUseCaseProvider;
    this.findEmailUseCaseProvider = findEmailUseCaseProvider;
    this.localRepositoryProvider = localRepositoryProvider;
    this.registrationInteractorProvider = registrationInteractorProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  @Override
  public CheckDataInteractor get() {
    // Providers are resolved left to right in constructor order, and each call to get builds a new
    // CheckDataInteractor. Whether the dependencies themselves are shared across interactors
    // depends on how each provider is bound.
    return newInstance(findSnilsUseCaseProvider.get(), findEmailUseCaseProvider.get(), localRepositoryProvider.get(), registrationInteractorProvider.get(), analyticsManagerProvider.get());
  }

  public static CheckDataInteractor_Factory create(
      Provider<FindSnilsUseCase> findSnilsUseCaseProvider,
      Provider<FindEmailUseCase> findEmailUseCaseProvider,
      Provider<LocalRegistrationDataRepository> localRepositoryProvider,
      Provider<RegistrationInteractor> registrationInteractorProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    return new CheckDataInteractor_Factory(findSnilsUseCaseProvider, findEmailUseCaseProvider, localRepositoryProvider, registrationInteractorProvider, analyticsManagerProvider);
  }

  /**
   * Lets callers build the interactor from ready instances without providers. The argument order
   * mirrors the CheckDataInteractor constructor and must be kept in step with it.
   */
  public static CheckDataInteractor newInstance(FindSnilsUseCase findSnilsUseCase,
      FindEmailUseCase findEmailUseCase, LocalRegistrationDataRepository localRepository,
      RegistrationInteractor registrationInteractor, AnalyticsManager analyticsManager) {
    return new CheckDataInteractor(findSnilsUseCase, findEmailUseCase, localRepository, registrationInteractor, analyticsManager);
  }
}
