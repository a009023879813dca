/*
 * Supplies a RegistrationInteractor to a Dagger graph. It holds one Provider for each of the five
 * dependencies. get() pulls a value from every provider and hands all five to the companion's
 * provideRegistrationInteractor, and the result is checked for null before being returned. The
 * static create and provideRegistrationInteractor methods let callers either build the factory or
 * call the provider method directly with ready instances.
 */
package ru.ixberix.migrant.feature.registration.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.ixberix.migrant.feature.elapdata.domain.usecase.LoadLocalCitizenshipUseCase;
import ru.ixberix.migrant.feature.elapdata.domain.usecase.LoadLocalCountryIssuedUseCase;
import ru.ixberix.migrant.feature.registration.domain.LocalRegistrationDataRepository;
import ru.ixberix.migrant.feature.registration.domain.RegistrationInteractor;
import ru.ixberix.migrant.feature.registration.usecase.UserRegistrationUseCase;
import ru.obvera.analytics.AnalyticsManager;

public final class RegistrationModule_Companion_ProvideRegistrationInteractorFactory implements Factory<RegistrationInteractor> {
  private final Provider<UserRegistrationUseCase> registrationUseCaseProvider;

  private final Provider<LoadLocalCitizenshipUseCase> loadLocalCitizenshipUseCaseProvider;

  private final Provider<LoadLocalCountryIssuedUseCase> loadLocalCountryIssuedUseCaseProvider;

  private final Provider<LocalRegistrationDataRepository> repositoryProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  /**
   * Stores the providers without calling them, so no dependency is built until get() runs.
   */
  public RegistrationModule_Companion_ProvideRegistrationInteractorFactory(
      Provider<UserRegistrationUseCase> registrationUseCaseProvider,
      Provider<LoadLocalCitizenshipUseCase> loadLocalCitizenshipUseCaseProvider,
      Provider<LoadLocalCountryIssuedUseCase> loadLocalCountryIssuedUseCaseProvider,
      Provider<LocalRegistrationDataRepository> repositoryProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    this.registrationUseCaseProvider = registrationUseCaseProvider;
    this.loadLocalCitizenshipUseCaseProvider = loadLocalCitizenshipUseCaseProvider;
    this.loadLocalCountryIssuedUseCaseProvider = loadLocalCountryIssuedUseCaseProvider;
    this.repositoryProvider = repositoryProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  /**
   * Each call invokes every provider's get() once in the fixed argument order, then asks the
   * module for an interactor; this factory caches nothing, so any reuse depends on how the
   * providers are scoped.
   */
  @Override
  public RegistrationInteractor get() {
    return provideRegistrationInteractor(registrationUseCaseProvider.get(), loadLocalCitizenshipUseCaseProvider.get(), loadLocalCountryIssuedUseCaseProvider.get(), repositoryProvider.get(), analyticsManagerProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor, taking the same five providers in the same
   * order.
   */
  public static RegistrationModule_Companion_ProvideRegistrationInteractorFactory create(
      Provider<UserRegistrationUseCase> registrationUseCaseProvider,
      Provider<LoadLocalCitizenshipUseCase> loadLocalCitizenshipUseCaseProvider,
      Provider<LoadLocalCountryIssuedUseCase> loadLocalCountryIssuedUseCaseProvider,
      Provider<LocalRegistrationDataRepository> repositoryProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    return new RegistrationModule_Companion_ProvideRegistrationInteractorFactory(registrationUseCaseProvider, loadLocalCitizenshipUseCaseProvider, loadLocalCountryIssuedUseCaseProvider, repositoryProvider, analyticsManagerProvider);
  }

  /**
   * Delegates to RegistrationModule.Companion and passes the result through
   * checkNotNullFromProvides, which throws NullPointerException if the module returns null instead
   * of an interactor.
   */
  public static RegistrationInteractor provideRegistrationInteractor(
      UserRegistrationUseCase registrationUseCase,
      LoadLocalCitizenshipUseCase loadLocalCitizenshipUseCase,
      LoadLocalCountryIssuedUseCase loadLocalCountryIssuedUseCase,
      LocalRegistrationDataRepository repository, AnalyticsManager analyticsManager) {
    // Arguments are forwarded unchanged and in declaration order.
    return Preconditions.checkNotNullFromProvides(RegistrationModule.Companion.provideRegistrationInteractor(registrationUseCase, loadLocalCitizenshipUseCase, loadLocalCountryIssuedUseCase, repository, analyticsManager));
  }
}
