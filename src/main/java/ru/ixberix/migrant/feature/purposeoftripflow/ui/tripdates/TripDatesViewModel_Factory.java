/*
 * Builds TripDatesViewModel instances from six dependency providers. The factory keeps the
 * providers, and each get() resolves all of them and passes the values to newInstance, which calls
 * the view model constructor. create is the static way to build the factory itself.
 */
package ru.ixberix.migrant.feature.purposeoftripflow.ui.tripdates;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.ixberix.migrant.core.common.BaseDependencies;
import ru.ixberix.migrant.core.common.topAppBar.TopAppBarDelegate;
import ru.ixberix.migrant.feature.elapdata.domain.interactor.SaveElapInteractor;
import ru.ixberix.migrant.feature.elapdata.module_api.ElapEditInteractor;
import ru.ixberix.migrant.feature.purposeoftripflow.PurposeOfTripRouter;

public final class TripDatesViewModel_Factory implements Factory<TripDatesViewModel> {
  private final Provider<BaseDependencies> baseDependenciesProvider;

  private final Provider<PurposeOfTripRouter> routerProvider;

  private final Provider<ElapEditInteractor> elapEditInteractorProvider;

  /**
   * This has the same type as elapEditInteractorProvider, and the two are told apart only by
   * position. Swapping them in any constructor or call would still compile but would feed the view
   * model the wrong interactor.
   */
  private final Provider<ElapEditInteractor> purposesInteractorProvider;

  private final Provider<SaveElapInteractor> saveElapInteractorProvider;

  private final Provider<TopAppBarDelegate> appBarDelegateProvider;

  public TripDatesViewModel_Factory(Provider<BaseDependencies> baseDependenciesProvider,
      Provider<PurposeOfTripRouter> routerProvider,
      Provider<ElapEditInteractor> elapEditInteractorProvider,
      Provider<ElapEditInteractor> purposesInteractorProvider,
      Provider<SaveElapInteractor> saveElapInteractorProvider,
      Provider<TopAppBarDelegate> appBarDelegateProvider) {
    this.baseDependenciesProvider = baseDependenciesProvider;
    this.routerProvider = routerProvider;
    this.elapEditInteractorProvider = elapEditInteractorProvider;
    this.purposesInteractorProvider = purposesInteractorProvider;
    this.saveElapInteractorProvider = saveElapInteractorProvider;
    this.appBarDelegateProvider = appBarDelegateProvider;
  }

  @Override
  public TripDatesViewModel get() {
    // Each call creates a new view model and calls get() on every provider in constructor order,
    // so providers that are not scoped supply fresh dependencies each time.
    return newInstance(baseDependenciesProvider.get(), routerProvider.get(), elapEditInteractorProvider.get(), purposesInteractorProvider.get(), saveElapInteractorProvider.get(), appBarDelegateProvider.get());
  }

  public static TripDatesViewModel_Factory create(
      Provider<BaseDependencies> baseDependenciesProvider,
      Provider<PurposeOfTripRouter> routerProvider,
      Provider<ElapEditInteractor> elapEditInteractorProvider,
      Provider<ElapEditInteractor> purposesInteractorProvider,
      Provider<SaveElapInteractor> saveElapInteractorProvider,
      Provider<TopAppBarDelegate> appBarDelegateProvider) {
    return new TripDatesViewModel_Factory(baseDependenciesProvider, routerProvider, elapEditInteractorProvider, purposesInteractorProvider, saveElapInteractorProvider, appBarDelegateProvider);
  }

  /**
   * Lets callers build the view model from already-resolved values. The argument order must match
   * TripDatesViewModel's constructor, with elapEditInteractor third and purposesInteractor fourth.
   */
  public static TripDatesViewModel newInstance(BaseDependencies baseDependencies,
      PurposeOfTripRouter router, ElapEditInteractor elapEditInteractor,
      ElapEditInteractor purposesInteractor, SaveElapInteractor saveElapInteractor,
      TopAppBarDelegate appBarDelegate) {
    return new TripDatesViewModel(baseDependencies, router, elapEditInteractor, purposesInteractor, saveElapInteractor, appBarDelegate);
  }
}
