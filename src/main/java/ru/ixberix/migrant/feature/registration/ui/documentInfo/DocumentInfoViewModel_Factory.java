/*
 * Creates DocumentInfoViewModel instances for Dagger from six providers. These are the base
 * dependencies, the registration router, a LanguageRepository, the registration interactor, a
 * TopAppBarRouter and the DictionariesInteractor from the elapdata feature. The providers are
 * stored at construction. get resolves all of them and forwards the results to newInstance, which
 * calls the view model constructor with the arguments in the same order. Unlike the
 * AccountExistsViewModel factory, it passes a TopAppBarRouter instead of a TopAppBarDelegate and
 * adds the dictionaries dependency.
 */
package ru.ixberix.migrant.feature.registration.ui.documentInfo;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.ixberix.migrant.core.common.BaseDependencies;
import ru.ixberix.migrant.core.common.topAppBar.TopAppBarRouter;
import ru.ixberix.migrant.core.localization.domain.api.LanguageRepository;
import ru.ixberix.migrant.feature.elapdata.domain.interactor.DictionariesInteractor;
import ru.ixberix.migrant.feature.registration.domain.RegistrationInteractor;
import ru.ixberix.migrant.feature.registration.navigation.RegistrationRouter;

public final class DocumentInfoViewModel_Factory implements Factory<DocumentInfoViewModel> {
  private final Provider<BaseDependencies> baseDependenciesProvider;

  private final Provider<RegistrationRouter> routerProvider;

  /**
   * Holds a LanguageRepository provider, and its value becomes the constructor's third argument.
   */
  private final Provider<LanguageRepository> languageInteractorProvider;

  private final Provider<RegistrationInteractor> registrationInteractorProvider;

  /**
   * Supplies the TopAppBarRouter that becomes the constructor's navBarRouter argument.
   */
  private final Provider<TopAppBarRouter> navBarRouterProvider;

  /**
   * Supplies the constructor's sixth and last argument, which is taken from the elapdata feature
   * rather than from registration.
   */
  private final Provider<DictionariesInteractor> dictionariesInteractorProvider;

  public DocumentInfoViewModel_Factory(Provider<BaseDependencies> baseDependenciesProvider,
      Provider<RegistrationRouter> routerProvider,
      Provider<LanguageRepository> languageInteractorProvider,
      Provider<RegistrationInteractor> registrationInteractorProvider,
      Provider<TopAppBarRouter> navBarRouterProvider,
      Provider<DictionariesInteractor> dictionariesInteractorProvider) {
    this.baseDependenciesProvider = baseDependenciesProvider;
    this.routerProvider = routerProvider;
    this.languageInteractorProvider = languageInteractorProvider;
    this.registrationInteractorProvider = registrationInteractorProvider;
    this.navBarRouterProvider = navBarRouterProvider;
    this.dictionariesInteractorProvider = dictionariesInteractorProvider;
  }

  @Override
  public DocumentInfoViewModel get() {
    // Every call resolves the six providers left to right in constructor order. Each view model
    // therefore gets fresh lookups, and a provider that throws stops the call before the view
    // model is built.
    return newInstance(baseDependenciesProvider.get(), routerProvider.get(), languageInteractorProvider.get(), registrationInteractorProvider.get(), navBarRouterProvider.get(), dictionariesInteractorProvider.get());
  }

  public static DocumentInfoViewModel_Factory create(
      Provider<BaseDependencies> baseDependenciesProvider,
      Provider<RegistrationRouter> routerProvider,
      Provider<LanguageRepository> languageInteractorProvider,
      Provider<RegistrationInteractor> registrationInteractorProvider,
      Provider<TopAppBarRouter> navBarRouterProvider,
      Provider<DictionariesInteractor> dictionariesInteractorProvider) {
    return new DocumentInfoViewModel_Factory(baseDependenciesProvider, routerProvider, languageInteractorProvider, registrationInteractorProvider, navBarRouterProvider, dictionariesInteractorProvider);
  }

  /**
   * Takes concrete dependencies rather than providers, so other code can build the view model
   * without going through the providers. The argument order must match the DocumentInfoViewModel
   * constructor.
   */
  public static DocumentInfoViewModel newInstance(BaseDependencies baseDependencies,
      RegistrationRouter router, LanguageRepository languageInteractor,
      RegistrationInteractor registrationInteractor, TopAppBarRouter navBarRouter,
      DictionariesInteractor dictionariesInteractor) {
    return new DocumentInfoViewModel(baseDependencies, router, languageInteractor, registrationInteractor, navBarRouter, dictionariesInteractor);
  }
}
