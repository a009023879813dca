/*
 * Builds TripChildInfoViewModel instances from five providers kept since construction. get() asks
 * each provider for one value and passes the values, in constructor order, to newInstance, which
 * alone calls the constructor. create() is a static equivalent of the constructor. Field names
 * follow the constructor's parameter names rather than the types: languageInteractorProvider
 * supplies a LanguageRepository, and navBarRouterProvider supplies a TopAppBarRouter.
 */
package ru.ixberix.migrant.feature.personaldocuments.ui.trips.tripChildInfo;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.ixberix.migrant.core.common.BaseDependencies;
import ru.ixberix.migrant.core.common.topAppBar.TopAppBarRouter;
import ru.ixberix.migrant.core.localization.domain.api.LanguageRepository;
import ru.ixberix.migrant.feature.elapdata.domain.interactor.DictionariesInteractor;
import ru.ixberix.migrant.feature.elapdata.module_api.ElapEditInteractor;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TripChildInfoViewModel_Factory implements Factory<TripChildInfoViewModel> {
  private final Provider<BaseDependencies> baseDependenciesProvider;

  private final Provider<TopAppBarRouter> navBarRouterProvider;

  // Holds a LanguageRepository provider despite its name. Its value goes to the constructor's
  // third parameter, which is also named languageInteractor.
  private final Provider<LanguageRepository> languageInteractorProvider;

  private final Provider<ElapEditInteractor> interactorProvider;

  private final Provider<DictionariesInteractor> dictionariesInteractorProvider;

  public TripChildInfoViewModel_Factory(Provider<BaseDependencies> baseDependenciesProvider,
      Provider<TopAppBarRouter> navBarRouterProvider,
      Provider<LanguageRepository> languageInteractorProvider,
      Provider<ElapEditInteractor> interactorProvider,
      Provider<DictionariesInteractor> dictionariesInteractorProvider) {
    this.baseDependenciesProvider = baseDependenciesProvider;
    this.navBarRouterProvider = navBarRouterProvider;
    this.languageInteractorProvider = languageInteractorProvider;
    this.interactorProvider = interactorProvider;
    this.dictionariesInteractorProvider = dictionariesInteractorProvider;
  }

  @Override
  public TripChildInfoViewModel get() {
    // Each call builds a new view model and asks all five providers in argument order, starting
    // with base dependencies and ending with the dictionaries interactor.
    return newInstance(baseDependenciesProvider.get(), navBarRouterProvider.get(), languageInteractorProvider.get(), interactorProvider.get(), dictionariesInteractorProvider.get());
  }

  public static TripChildInfoViewModel_Factory create(
      Provider<BaseDependencies> baseDependenciesProvider,
      Provider<TopAppBarRouter> navBarRouterProvider,
      Provider<LanguageRepository> languageInteractorProvider,
      Provider<ElapEditInteractor> interactorProvider,
      Provider<DictionariesInteractor> dictionariesInteractorProvider) {
    return new TripChildInfoViewModel_Factory(baseDependenciesProvider, navBarRouterProvider, languageInteractorProvider, interactorProvider, dictionariesInteractorProvider);
  }

  // Entry point for callers that already hold the five values. No providers or checks are
  // involved.
  public static TripChildInfoViewModel newInstance(BaseDependencies baseDependencies,
      TopAppBarRouter navBarRouter, LanguageRepository languageInteractor,
      ElapEditInteractor interactor, DictionariesInteractor dictionariesInteractor) {
    return new TripChildInfoViewModel(baseDependencies, navBarRouter, languageInteractor, interactor, dictionariesInteractor);
  }
}
