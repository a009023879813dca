/*
 * Builds TripListViewModel objects for Dagger from four providers: base dependencies, router,
 * ElapInteractor and the top app bar delegate. get() takes one value from each provider and passes
 * them to newInstance, which calls the constructor. create only wraps the providers in a factory
 * and builds no view model.
 */
package ru.ixberix.migrant.feature.personaldocuments.ui.trips.tripsList.tripsListActive;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.ixberix.migrant.core.common.BaseDependencies;
import ru.ixberix.migrant.core.common.topAppBar.TopAppBarDelegate;
import ru.ixberix.migrant.feature.PersonalDocumentsRouter;
import ru.ixberix.migrant.feature.elapdata.domain.interactor.ElapInteractor;

public final class TripListViewModel_Factory implements Factory<TripListViewModel> {
  /**
   * Providers are only stored here, and none of them is read until get() runs.
   */
  private final Provider<BaseDependencies> baseDependenciesProvider;

  private final Provider<PersonalDocumentsRouter> routerProvider;

  private final Provider<ElapInteractor> elapInteractorProvider;

  private final Provider<TopAppBarDelegate> appBarDelegateProvider;

  public TripListViewModel_Factory(Provider<BaseDependencies> baseDependenciesProvider,
      Provider<PersonalDocumentsRouter> routerProvider,
      Provider<ElapInteractor> elapInteractorProvider,
      Provider<TopAppBarDelegate> appBarDelegateProvider) {
    this.baseDependenciesProvider = baseDependenciesProvider;
    this.routerProvider = routerProvider;
    this.elapInteractorProvider = elapInteractorProvider;
    this.appBarDelegateProvider = appBarDelegateProvider;
  }

  @Override
  public TripListViewModel get() {
    // Each call asks every provider again and builds a new view model, so two calls return two
    // distinct TripListViewModel objects.
    return newInstance(baseDependenciesProvider.get(), routerProvider.get(), elapInteractorProvider.get(), appBarDelegateProvider.get());
  }

  public static TripListViewModel_Factory create(
      Provider<BaseDependencies> baseDependenciesProvider,
      Provider<PersonalDocumentsRouter> routerProvider,
      Provider<ElapInteractor> elapInteractorProvider,
      Provider<TopAppBarDelegate> appBarDelegateProvider) {
    return new TripListViewModel_Factory(baseDependenciesProvider, routerProvider, elapInteractorProvider, appBarDelegateProvider);
  }

  public static TripListViewModel newInstance(BaseDependencies baseDependencies,
      PersonalDocumentsRouter router, ElapInteractor elapInteractor,
      TopAppBarDelegate appBarDelegate) {
    // Arguments go in the constructor's order: base dependencies, router, interactor, app bar
    // delegate.
    return new TripListViewModel(baseDependencies, router, elapInteractor, appBarDelegate);
  }
}
