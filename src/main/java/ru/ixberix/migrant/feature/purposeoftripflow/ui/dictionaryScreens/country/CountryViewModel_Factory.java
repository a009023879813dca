/*
 * Builds CountryViewModel instances from six providers: base dependencies, a PurposeOfTripRouter,
 * two ElapEditInteractor providers, a SaveElapInteractor and a TopAppBarDelegate. On each call,
 * get pulls one value from every provider and forwards them to newInstance, which calls the
 * constructor with the arguments in the same order.
 */
package ru.ixberix.migrant.feature.purposeoftripflow.ui.dictionaryScreens.country;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.ixberix.migrant.core.common.BaseDependencies;
import ru.ixberix.migrant.core.common.topAppBar.TopAppBarDelegate;
import ru.ixberix.migrant.feature.elapdata.domain.interactor.SaveElapInteractor;
import ru.ixberix.migrant.feature.elapdata.module_api.ElapEditInteractor;
import ru.ixberix.migrant.feature.purposeoftripflow.PurposeOfTripRouter;

public final class CountryViewModel_Factory implements Factory<CountryViewModel> {
  private final Provider<BaseDependencies> baseDependenciesProvider;

  private final Provider<PurposeOfTripRouter> routerProvider;

  /**
   * This provider and elapEditInteractorProvider share a type but feed separate constructor
   * parameters. They are told apart only by position, so swapping them in get or newInstance would
   * still compile.
   */
  private final Provider<ElapEditInteractor> interactorProvider;

  private final Provider<SaveElapInteractor> saveElapInteractorProvider;

  private final Provider<ElapEditInteractor> elapEditInteractorProvider;

  private final Provider<TopAppBarDelegate> appBarDelegateProvider;

  public CountryViewModel_Factory(Provider<BaseDependencies> baseDependenciesProvider,
      Provider<PurposeOfTripRouter> routerProvider,
      Provider<ElapEditInteractor> interactorProvider,
      Provider<SaveElapInteractor> saveElapInteractorProvider,
      Provider<ElapEditInteractor> elapEditInteractorProvider,
      Provider<TopAppBarDelegate> appBarDelegateProvider) {
    this.baseDependenciesProvider = baseDependenciesProvider;
    this.routerProvider = routerProvider;
    this.interactorProvider = interactorProvider;
    this.saveElapInteractorProvider = saveElapInteractorProvider;
    this.elapEditInteractorProvider = elapEditInteractorProvider;
    this.appBarDelegateProvider = appBarDelegateProvider;
  }

  /**
   * Creates a new view model on every call with no caching. Whether the two interactor arguments
   * are the same object depends on the bindings behind their providers.
   */
  @Override
  public CountryViewModel get() {
    return newInstance(baseDependenciesProvider.get(), routerProvider.get(), interactorProvider.get(), saveElapInteractorProvider.get(), elapEditInteractorProvider.get(), appBarDelegateProvider.get());
  }

  /**
   * Only stores the six providers; nothing is resolved until get is called.
   */
  public static CountryViewModel_Factory create(Provider<BaseDependencies> baseDependenciesProvider,
      Provider<PurposeOfTripRouter> routerProvider,
      Provider<ElapEditInteractor> interactorProvider,
      Provider<SaveElapInteractor> saveElapInteractorProvider,
      Provider<ElapEditInteractor> elapEditInteractorProvider,
      Provider<TopAppBarDelegate> appBarDelegateProvider) {
    return new CountryViewModel_Factory(baseDependenciesProvider, routerProvider, interactorProvider, saveElapInteractorProvider, elapEditInteractorProvider, appBarDelegateProvider);
  }

  /**
   * Static entry for callers that already hold the values. The order after base dependencies is
   * router, interactor, save interactor, edit interactor, then app bar delegate.
   */
  public static CountryViewModel newInstance(BaseDependencies baseDependencies,
      PurposeOfTripRouter router, ElapEditInteractor interactor,
      SaveElapInteractor saveElapInteractor, ElapEditInteractor elapEditInteractor,
      TopAppBarDelegate appBarDelegate) {
    return new CountryViewModel(baseDependencies, router, interactor, saveElapInteractor, elapEditInteractor, appBarDelegate);
  }
}
