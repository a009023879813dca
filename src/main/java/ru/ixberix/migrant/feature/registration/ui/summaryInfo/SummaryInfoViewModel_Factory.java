/*
 * Builds SummaryInfoViewModel instances from eight providers. Five match those of the SnilsIntro
 * factory: base dependencies, router, language repository, registration interactor and top app bar
 * router. The other three supply a check-data interactor, a local registration data repository and
 * a dictionaries interactor. get() reads each provider once and forwards the values in constructor
 * order to newInstance. create() wraps the providers, and nothing is cached, so each get() call
 * builds a fresh view model.
 */
package ru.ixberix.migrant.feature.registration.ui.summaryInfo;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.ixberix.migrant.core.common.BaseDependencies;
import ru.ixberix.migrant.core.common.topAppBar.TopAppBarRouter;
import ru.ixberix.migrant.core.localization.domain.api.LanguageRepository;
import ru.ixberix.migrant.feature.elapdata.domain.interactor.DictionariesInteractor;
import ru.ixberix.migrant.feature.registration.domain.CheckDataInteractor;
import ru.ixberix.migrant.feature.registration.domain.LocalRegistrationDataRepository;
import ru.ixberix.migrant.feature.registration.domain.RegistrationInteractor;
import ru.ixberix.migrant.feature.registration.navigation.RegistrationRouter;

public final class SummaryInfoViewModel_Factory implements Factory<SummaryInfoViewModel> {
  private final Provider<BaseDependencies> baseDependenciesProvider;

  private final Provider<RegistrationRouter> routerProvider;

  private final Provider<LanguageRepository> languageInteractorProvider;

  private final Provider<RegistrationInteractor> registrationInteractorProvider;

  private final Provider<TopAppBarRouter> navBarRouterProvider;

  /**
   * The last three providers extend the SnilsIntro set. Like the others, they are only stored here
   * and resolved each time get() runs.
   */
  private final Provider<CheckDataInteractor> checkInteractorProvider;

  private final Provider<LocalRegistrationDataRepository> registrationRepositoryProvider;

  private final Provider<DictionariesInteractor> dictionariesInteractorProvider;

  /**
   * Only assigns fields, so constructing the factory never touches the dependency graph. A null
   * provider would fail only later, at get().
   */
  public SummaryInfoViewModel_Factory(Provider<BaseDependencies> baseDependenciesProvider,
      Provider<RegistrationRouter> routerProvider,
      Provider<LanguageRepository> languageInteractorProvider,
      Provider<RegistrationInteractor> registrationInteractorProvider,
      Provider<TopAppBarRouter> navBarRouterProvider,
      Provider<CheckDataInteractor> checkInteractorProvider,
      Provider<LocalRegistrationDataRepository> registrationRepositoryProvider,
      Provider<DictionariesInteractor> dictionariesInteractorProvider) {
    this.baseDependenciesProvider = baseDependenciesProvider;
    this.routerProvider = routerProvider;
    this.languageInteractorProvider = languageInteractorProvider;
    this.registrationInteractorProvider = registrationInteractorProvider;
    this.navBarRouterProvider = navBarRouterProvider;
    this.checkInteractorProvider = checkInteractorProvider;
    this.registrationRepositoryProvider = registrationRepositoryProvider;
    this.dictionariesInteractorProvider = dictionariesInteractorProvider;
  }

  @Override
  public SummaryInfoViewModel get() {
    // The eight get() calls run left to right in parameter order, ending with the dictionaries
    // interactor. If any provider throws, the providers after it are not called, and the exception
    // leaves get() without a view model.
    return newInstance(baseDependenciesProvider.get(), routerProvider.get(), languageInteractorProvider.get(), registrationInteractorProvider.get(), navBarRouterProvider.get(), checkInteractorProvider.get(), registrationRepositoryProvider.get(), dictionariesInteractorProvider.get());
  }

  /**
   * Static entry point that takes the same eight providers in the same order as the constructor
   * and returns a new factory each time.
   */
  public static SummaryInfoViewModel_Factory create(
      Provider<BaseDependencies> baseDependenciesProvider,
      Provider<RegistrationRouter> routerProvider,
      Provider<LanguageRepository> languageInteractorProvider,
      Provider<RegistrationInteractor> registrationInteractorProvider,
      Provider<TopAppBarRouter> navBarRouterProvider,
      Provider<CheckDataInteractor> checkInteractorProvider,
      Provider<LocalRegistrationDataRepository> registrationRepositoryProvider,
      Provider<DictionariesInteractor> dictionariesInteractorProvider) {
    return new SummaryInfoViewModel_Factory(baseDependenciesProvider, routerProvider, languageInteractorProvider, registrationInteractorProvider, navBarRouterProvider, checkInteractorProvider, registrationRepositoryProvider, dictionariesInteractorProvider);
  }

  /**
   * Forwards the eight ready values straight to SummaryInfoViewModel's constructor. All eight
   * parameter types differ, so passing them in the wrong order fails to compile rather than wiring
   * one dependency into another's slot.
   */
  public static SummaryInfoViewModel newInstance(BaseDependencies baseDependencies,
      RegistrationRouter router, LanguageRepository languageInteractor,
      RegistrationInteractor registrationInteractor, TopAppBarRouter navBarRouter,
      CheckDataInteractor checkInteractor,
      LocalRegistrationDataRepository registrationRepository,
      DictionariesInteractor dictionariesInteractor) {
    return new SummaryInfoViewModel(baseDependencies, router, languageInteractor, registrationInteractor, navBarRouter, checkInteractor, registrationRepository, dictionariesInteractor);
  }
}
