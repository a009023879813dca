/*
 * Builds FinishingViewModel instances for Dagger from seven providers: base dependencies, a
 * TopAppBarRouter, the PurposeOfTripRouter, SaveElapInteractor, a LanguageRepository, an
 * ElapInteractor and AuthPrefs. The create method only stores the providers. Each get call
 * resolves all seven and passes the values to newInstance, which calls the constructor with the
 * arguments in the same order. Since providers and not values are kept, each get may yield a
 * separate view model with the instances the providers return at that moment.
 */
package ru.ixberix.migrant.feature.purposeoftripflow.ui.finishing;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.ixberix.migrant.core.common.BaseDependencies;
import ru.ixberix.migrant.core.common.topAppBar.TopAppBarRouter;
import ru.ixberix.migrant.core.localization.domain.api.LanguageRepository;
import ru.ixberix.migrant.data.prefs.AuthPrefs;
import ru.ixberix.migrant.feature.elapdata.domain.interactor.ElapInteractor;
import ru.ixberix.migrant.feature.elapdata.domain.interactor.SaveElapInteractor;
import ru.ixberix.migrant.feature.purposeoftripflow.PurposeOfTripRouter;

public final class FinishingViewModel_Factory implements Factory<FinishingViewModel> {
  /**
   * Each field keeps a Provider, so dependencies are fetched only when get runs.
   */
  private final Provider<BaseDependencies> baseDependenciesProvider;

  private final Provider<TopAppBarRouter> navBarRouterProvider;

  private final Provider<PurposeOfTripRouter> routerProvider;

  private final Provider<SaveElapInteractor> saveElapInteractorProvider;

  /**
   * This field is typed as LanguageRepository and reaches the constructor as its
   * languageInteractor argument.
   */
  private final Provider<LanguageRepository> languageInteractorProvider;

  private final Provider<ElapInteractor> interactorProvider;

  private final Provider<AuthPrefs> authPrefsProvider;

  public FinishingViewModel_Factory(Provider<BaseDependencies> baseDependenciesProvider,
      Provider<TopAppBarRouter> navBarRouterProvider,
      Provider<PurposeOfTripRouter> routerProvider,
      Provider<SaveElapInteractor> saveElapInteractorProvider,
      Provider<LanguageRepository> languageInteractorProvider,
      Provider<ElapInteractor> interactorProvider, Provider<AuthPrefs> authPrefsProvider) {
    this.baseDependenciesProvider = baseDependenciesProvider;
    this.navBarRouterProvider = navBarRouterProvider;
    this.routerProvider = routerProvider;
    this.saveElapInteractorProvider = saveElapInteractorProvider;
    this.languageInteractorProvider = languageInteractorProvider;
    this.interactorProvider = interactorProvider;
    this.authPrefsProvider = authPrefsProvider;
  }

  @Override
  public FinishingViewModel get() {
    // Resolves the seven providers left to right in constructor order. An exception from any
    // provider propagates and no view model is built.
    return newInstance(baseDependenciesProvider.get(), navBarRouterProvider.get(), routerProvider.get(), saveElapInteractorProvider.get(), languageInteractorProvider.get(), interactorProvider.get(), authPrefsProvider.get());
  }

  /**
   * Stores the providers without calling them, so building the factory does not touch the
   * dependencies.
   */
  public static FinishingViewModel_Factory create(
      Provider<BaseDependencies> baseDependenciesProvider,
      Provider<TopAppBarRouter> navBarRouterProvider,
      Provider<PurposeOfTripRouter> routerProvider,
      Provider<SaveElapInteractor> saveElapInteractorProvider,
      Provider<LanguageRepository> languageInteractorProvider,
      Provider<ElapInteractor> interactorProvider, Provider<AuthPrefs> authPrefsProvider) {
    return new FinishingViewModel_Factory(baseDependenciesProvider, navBarRouterProvider, routerProvider, saveElapInteractorProvider, languageInteractorProvider, interactorProvider, authPrefsProvider);
  }

  /**
   * Calls the constructor directly with ready values. A change to the FinishingViewModel
   * constructor needs matching changes here, in get, in create and in the fields.
   */
  public static FinishingViewModel newInstance(BaseDependencies baseDependencies,
      TopAppBarRouter navBarRouter, PurposeOfTripRouter router,
      SaveElapInteractor saveElapInteractor, LanguageRepository languageInteractor,
      ElapInteractor interactor, AuthPrefs authPrefs) {
    return new FinishingViewModel(baseDependencies, navBarRouter, router, saveElapInteractor, languageInteractor, interactor, authPrefs);
  }
}
