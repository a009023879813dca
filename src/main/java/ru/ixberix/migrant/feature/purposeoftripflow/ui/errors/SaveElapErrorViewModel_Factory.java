/*
 * Builds SaveElapErrorViewModel instances for Dagger from six providers covering the base
 * dependencies, the trip router, three interactors and a top app bar delegate. The providers stay
 * unresolved until get, which resolves all six and passes them to newInstance, which in turn calls
 * the view model constructor. Each get call therefore returns a new view model, while each
 * dependency is shared or fresh according to its own binding. create and the constructor build
 * equivalent factories.
 */
package ru.ixberix.migrant.feature.purposeoftripflow.ui.errors;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.ixberix.migrant.core.common.BaseDependencies;
import ru.ixberix.migrant.core.common.topAppBar.TopAppBarDelegate;
import ru.ixberix.migrant.feature.elapdata.domain.interactor.ElapInteractor;
import ru.ixberix.migrant.feature.elapdata.domain.interactor.SaveElapInteractor;
import ru.ixberix.migrant.feature.elapdata.module_api.ElapEditInteractor;
import ru.ixberix.migrant.feature.purposeoftripflow.PurposeOfTripRouter;

public final class SaveElapErrorViewModel_Factory implements Factory<SaveElapErrorViewModel> {
  /**
   * Providers are stored untouched; none is resolved until get is called.
   */
  private final Provider<BaseDependencies> baseDependenciesProvider;

  private final Provider<PurposeOfTripRouter> routerProvider;

  private final Provider<ElapInteractor> elapInteractorProvider;

  private final Provider<ElapEditInteractor> elapEditInteractorProvider;

  private final Provider<SaveElapInteractor> saveElapInteractorProvider;

  private final Provider<TopAppBarDelegate> appBarDelegateProvider;

  public SaveElapErrorViewModel_Factory(Provider<BaseDependencies> baseDependenciesProvider,
      Provider<PurposeOfTripRouter> routerProvider,
      Provider<ElapInteractor> elapInteractorProvider,
      Provider<ElapEditInteractor> elapEditInteractorProvider,
      Provider<SaveElapInteractor> saveElapInteractorProvider,
      Provider<TopAppBarDelegate> appBarDelegateProvider) {
    this.baseDependenciesProvider = baseDependenciesProvider;
    this.routerProvider = routerProvider;
    this.elapInteractorProvider = elapInteractorProvider;
    this.elapEditInteractorProvider = elapEditInteractorProvider;
    this.saveElapInteractorProvider = saveElapInteractorProvider;
    this.appBarDelegateProvider = appBarDelegateProvider;
  }

  /**
   * Resolves each provider on every call, in constructor order, so no earlier view model is ever
   * returned again.
   */
  @Override
  public SaveElapErrorViewModel get() {
    return newInstance(baseDependenciesProvider.get(), routerProvider.get(), elapInteractorProvider.get(), elapEditInteractorProvider.get(), saveElapInteractorProvider.get(), appBarDelegateProvider.get());
  }

  /**
   * Static shortcut equivalent to the constructor; it resolves and checks none of the providers.
   */
  public static SaveElapErrorViewModel_Factory create(
      Provider<BaseDependencies> baseDependenciesProvider,
      Provider<PurposeOfTripRouter> routerProvider,
      Provider<ElapInteractor> elapInteractorProvider,
      Provider<ElapEditInteractor> elapEditInteractorProvider,
      Provider<SaveElapInteractor> saveElapInteractorProvider,
      Provider<TopAppBarDelegate> appBarDelegateProvider) {
    return new SaveElapErrorViewModel_Factory(baseDependenciesProvider, routerProvider, elapInteractorProvider, elapEditInteractorProvider, saveElapInteractorProvider, appBarDelegateProvider);
  }

  /**
   * Lets code that already holds resolved dependencies build the view model directly; the argument
   * order must match the SaveElapErrorViewModel constructor.
   */
  public static SaveElapErrorViewModel newInstance(BaseDependencies baseDependencies,
      PurposeOfTripRouter router, ElapInteractor elapInteractor,
      ElapEditInteractor elapEditInteractor, SaveElapInteractor saveElapInteractor,
      TopAppBarDelegate appBarDelegate) {
    return new SaveElapErrorViewModel(baseDependencies, router, elapInteractor, elapEditInteractor, saveElapInteractor, appBarDelegate);
  }
}
