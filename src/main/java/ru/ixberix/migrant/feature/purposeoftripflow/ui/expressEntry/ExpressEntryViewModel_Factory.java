/*
 * Builds ExpressEntryViewModel instances for Dagger from six providers: base dependencies, the
 * PurposeOfTripRouter, ExpressEntryInteractor, ElapEditInteractor, SaveElapInteractor and a
 * TopAppBarDelegate. The create method only stores the providers. Each later get call resolves all
 * six and hands the values to newInstance, which calls the constructor with the arguments in the
 * same order. Because providers rather than values are kept, repeated get calls may produce
 * separate view models, each holding whatever instances the providers return at that moment.
 */
package ru.ixberix.migrant.feature.purposeoftripflow.ui.expressEntry;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.ixberix.migrant.core.common.BaseDependencies;
import ru.ixberix.migrant.core.common.topAppBar.TopAppBarDelegate;
import ru.ixberix.migrant.feature.elapdata.domain.interactor.SaveElapInteractor;
import ru.ixberix.migrant.feature.elapdata.module_api.ElapEditInteractor;
import ru.ixberix.migrant.feature.elapdata.module_api.ExpressEntryInteractor;
import ru.ixberix.migrant.feature.purposeoftripflow.PurposeOfTripRouter;

public final class ExpressEntryViewModel_Factory implements Factory<ExpressEntryViewModel> {
  /**
   * Each field keeps a Provider, so a dependency is fetched only when get runs and not when the
   * factory is built.
   */
  private final Provider<BaseDependencies> baseDependenciesProvider;

  private final Provider<PurposeOfTripRouter> routerProvider;

  private final Provider<ExpressEntryInteractor> expressEntryInteractorProvider;

  private final Provider<ElapEditInteractor> editInteractorProvider;

  private final Provider<SaveElapInteractor> saveElapInteractorProvider;

  private final Provider<TopAppBarDelegate> appBarDelegateProvider;

  public ExpressEntryViewModel_Factory(Provider<BaseDependencies> baseDependenciesProvider,
      Provider<PurposeOfTripRouter> routerProvider,
      Provider<ExpressEntryInteractor> expressEntryInteractorProvider,
      Provider<ElapEditInteractor> editInteractorProvider,
      Provider<SaveElapInteractor> saveElapInteractorProvider,
      Provider<TopAppBarDelegate> appBarDelegateProvider) {
    this.baseDependenciesProvider = baseDependenciesProvider;
    this.routerProvider = routerProvider;
    this.expressEntryInteractorProvider = expressEntryInteractorProvider;
    this.editInteractorProvider = editInteractorProvider;
    this.saveElapInteractorProvider = saveElapInteractorProvider;
    this.appBarDelegateProvider = appBarDelegateProvider;
  }

  @Override
  public ExpressEntryViewModel get() {
    // Providers are resolved left to right in constructor order. If any provider throws, the
    // exception propagates and no view model is created.
    return newInstance(baseDependenciesProvider.get(), routerProvider.get(), expressEntryInteractorProvider.get(), editInteractorProvider.get(), saveElapInteractorProvider.get(), appBarDelegateProvider.get());
  }

  /**
   * Stores the providers without calling them, so building the factory has no side effects on the
   * dependency graph.
   */
  public static ExpressEntryViewModel_Factory create(
      Provider<BaseDependencies> baseDependenciesProvider,
      Provider<PurposeOfTripRouter> routerProvider,
      Provider<ExpressEntryInteractor> expressEntryInteractorProvider,
      Provider<ElapEditInteractor> editInteractorProvider,
      Provider<SaveElapInteractor> saveElapInteractorProvider,
      Provider<TopAppBarDelegate> appBarDelegateProvider) {
    return new ExpressEntryViewModel_Factory(baseDependenciesProvider, routerProvider, expressEntryInteractorProvider, editInteractorProvider, saveElapInteractorProvider, appBarDelegateProvider);
  }

  /**
   * Calls the constructor directly with ready values. If the ExpressEntryViewModel constructor
   * changes, this method, get, create and the fields must change together to keep the argument
   * order aligned.
   */
  public static ExpressEntryViewModel newInstance(BaseDependencies baseDependencies,
      PurposeOfTripRouter router, ExpressEntryInteractor expressEntryInteractor,
      ElapEditInteractor editInteractor, SaveElapInteractor saveElapInteractor,
      TopAppBarDelegate appBarDelegate) {
    return new ExpressEntryViewModel(baseDependencies, router, expressEntryInteractor, editInteractor, saveElapInteractor, appBarDelegate);
  }
}
