/*
 * Creates ChildInfoViewModel instances for Dagger from seven dependency providers. get reads each
 * provider once per call and forwards the values, in constructor order, to newInstance, which
 * calls the constructor directly. create only wraps the providers without resolving them, so no
 * dependency is built until get runs. The static newInstance also lets callers supply ready values
 * without providers.
 */
package ru.ixberix.migrant.feature.purposeoftripflow.ui.childInfo;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.ixberix.migrant.core.common.BaseDependencies;
import ru.ixberix.migrant.core.common.topAppBar.TopAppBarRouter;
import ru.ixberix.migrant.core.localization.domain.api.LanguageRepository;
import ru.ixberix.migrant.feature.elapdata.domain.interactor.DictionariesInteractor;
import ru.ixberix.migrant.feature.elapdata.domain.interactor.SaveElapInteractor;
import ru.ixberix.migrant.feature.elapdata.module_api.ElapEditInteractor;
import ru.ixberix.migrant.feature.purposeoftripflow.PurposeOfTripRouter;

public final class ChildInfoViewModel_Factory implements Factory<ChildInfoViewModel> {
  private final Provider<BaseDependencies> baseDependenciesProvider;

  private final Provider<TopAppBarRouter> navBarRouterProvider;

  private final Provider<PurposeOfTripRouter> routerProvider;

  /**
   * Holds a LanguageRepository provider, whose value fills the fourth constructor argument.
   */
  private final Provider<LanguageRepository> languageInteractorProvider;

  /**
   * Supplies the ElapEditInteractor, which reaches the constructor as interactor, separate from
   * the SaveElapInteractor below.
   */
  private final Provider<ElapEditInteractor> interactorProvider;

  private final Provider<SaveElapInteractor> saveElapInteractorProvider;

  private final Provider<DictionariesInteractor> dictionariesInteractorProvider;

  public ChildInfoViewModel_Factory(Provider<BaseDependencies> baseDependenciesProvider,
      Provider<TopAppBarRouter> navBarRouterProvider,
      Provider<PurposeOfTripRouter> routerProvider,
      Provider<LanguageRepository> languageInteractorProvider,
      Provider<ElapEditInteractor> interactorProvider,
      Provider<SaveElapInteractor> saveElapInteractorProvider,
      Provider<DictionariesInteractor> dictionariesInteractorProvider) {
    this.baseDependenciesProvider = baseDependenciesProvider;
    this.navBarRouterProvider = navBarRouterProvider;
    this.routerProvider = routerProvider;
    this.languageInteractorProvider = languageInteractorProvider;
    this.interactorProvider = interactorProvider;
    this.saveElapInteractorProvider = saveElapInteractorProvider;
    this.dictionariesInteractorProvider = dictionariesInteractorProvider;
  }

  @Override
  public ChildInfoViewModel get() {
    // The seven values are resolved left to right. A provider that throws stops the call before
    // later providers are read.
    return newInstance(baseDependenciesProvider.get(), navBarRouterProvider.get(), routerProvider.get(), languageInteractorProvider.get(), interactorProvider.get(), saveElapInteractorProvider.get(), dictionariesInteractorProvider.get());
  }

  /**
   * Stores the providers only; nothing is fetched until get is called on the returned factory.
   */
  public static ChildInfoViewModel_Factory create(
      Provider<BaseDependencies> baseDependenciesProvider,
      Provider<TopAppBarRouter> navBarRouterProvider,
      Provider<PurposeOfTripRouter> routerProvider,
      Provider<LanguageRepository> languageInteractorProvider,
      Provider<ElapEditInteractor> interactorProvider,
      Provider<SaveElapInteractor> saveElapInteractorProvider,
      Provider<DictionariesInteractor> dictionariesInteractorProvider) {
    return new ChildInfoViewModel_Factory(baseDependenciesProvider, navBarRouterProvider, routerProvider, languageInteractorProvider, interactorProvider, saveElapInteractorProvider, dictionariesInteractorProvider);
  }

  public static ChildInfoViewModel newInstance(BaseDependencies baseDependencies,
      TopAppBarRouter navBarRouter, PurposeOfTripRouter router,
      LanguageRepository languageInteractor, ElapEditInteractor interactor,
      SaveElapInteractor saveElapInteractor, DictionariesInteractor dictionariesInteractor) {
    // Arguments pass straight through in the same order, with no null checks.
    return new ChildInfoViewModel(baseDependencies, navBarRouter, router, languageInteractor, interactor, saveElapInteractor, dictionariesInteractor);
  }
}
