/*
 * Creates ChildDocumentViewModel instances from five providers. The constructor and create only
 * store the providers. get resolves all five and forwards them to newInstance, which invokes the
 * view model constructor. Each get() therefore yields a new view model built from freshly fetched
 * dependencies.
 */
package ru.ixberix.migrant.feature.purposeoftripflow.ui.childPassport;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.ixberix.migrant.core.common.BaseDependencies;
import ru.ixberix.migrant.core.common.topAppBar.TopAppBarDelegate;
import ru.ixberix.migrant.feature.elapdata.domain.interactor.ChildFlowInteractor;
import ru.ixberix.migrant.feature.elapdata.domain.interactor.DictionariesInteractor;
import ru.ixberix.migrant.feature.purposeoftripflow.PurposeOfTripRouter;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ChildDocumentViewModel_Factory implements Factory<ChildDocumentViewModel> {
  // Fields hold providers, so no dependency is looked up until get() runs.
  private final Provider<BaseDependencies> baseDependenciesProvider;

  private final Provider<PurposeOfTripRouter> routerProvider;

  private final Provider<ChildFlowInteractor> interactorProvider;

  private final Provider<DictionariesInteractor> dictionariesInteractorProvider;

  private final Provider<TopAppBarDelegate> appBarDelegateProvider;

  public ChildDocumentViewModel_Factory(Provider<BaseDependencies> baseDependenciesProvider,
      Provider<PurposeOfTripRouter> routerProvider,
      Provider<ChildFlowInteractor> interactorProvider,
      Provider<DictionariesInteractor> dictionariesInteractorProvider,
      Provider<TopAppBarDelegate> appBarDelegateProvider) {
    this.baseDependenciesProvider = baseDependenciesProvider;
    this.routerProvider = routerProvider;
    this.interactorProvider = interactorProvider;
    this.dictionariesInteractorProvider = dictionariesInteractorProvider;
    this.appBarDelegateProvider = appBarDelegateProvider;
  }

  @Override
  public ChildDocumentViewModel get() {
    // Arguments follow the constructor's parameter order: base dependencies, router, child flow
    // interactor, dictionaries interactor, app bar delegate. All five types differ, so a
    // misordering would not compile.
    return newInstance(baseDependenciesProvider.get(), routerProvider.get(), interactorProvider.get(), dictionariesInteractorProvider.get(), appBarDelegateProvider.get());
  }

  public static ChildDocumentViewModel_Factory create(
      Provider<BaseDependencies> baseDependenciesProvider,
      Provider<PurposeOfTripRouter> routerProvider, Provider<ChildFlowInteractor> interactorProvider,
      Provider<DictionariesInteractor> dictionariesInteractorProvider,
      Provider<TopAppBarDelegate> appBarDelegateProvider) {
    return new ChildDocumentViewModel_Factory(baseDependenciesProvider, routerProvider, interactorProvider, dictionariesInteractorProvider, appBarDelegateProvider);
  }

  // Accepts resolved values, so code that already holds the dependencies can construct the view
  // model directly.
  public static ChildDocumentViewModel newInstance(BaseDependencies baseDependencies,
      PurposeOfTripRouter router, ChildFlowInteractor interactor,
      DictionariesInteractor dictionariesInteractor, TopAppBarDelegate appBarDelegate) {
    return new ChildDocumentViewModel(baseDependencies, router, interactor, dictionariesInteractor, appBarDelegate);
  }
}
