/*
 * Builds TripListArchivedViewModel objects for Dagger from four providers: base dependencies,
 * router, ArchivedTripsInteractor and the top app bar delegate. get() reads one value from each
 * provider and passes them to newInstance, which calls the constructor. create only wraps the
 * providers in a factory.
 */
package ru.ixberix.migrant.feature.personaldocuments.ui.trips.tripsList.tripsListArchived;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.ixberix.migrant.core.common.BaseDependencies;
import ru.ixberix.migrant.core.common.topAppBar.TopAppBarDelegate;
import ru.ixberix.migrant.feature.PersonalDocumentsRouter;
import ru.ixberix.migrant.feature.elapdata.domain.interactor.ArchivedTripsInteractor;

public final class TripListArchivedViewModel_Factory implements Factory<TripListArchivedViewModel> {
  private final Provider<BaseDependencies> baseDependenciesProvider;

  private final Provider<PersonalDocumentsRouter> routerProvider;

  /**
   * Named elapInteractorProvider, but it supplies an ArchivedTripsInteractor, which is passed as
   * the constructor's third argument.
   */
  private final Provider<ArchivedTripsInteractor> elapInteractorProvider;

  private final Provider<TopAppBarDelegate> appBarDelegateProvider;

  public TripListArchivedViewModel_Factory(Provider<BaseDependencies> baseDependenciesProvider,
      Provider<PersonalDocumentsRouter> routerProvider,
      Provider<ArchivedTripsInteractor> elapInteractorProvider,
      Provider<TopAppBarDelegate> appBarDelegateProvider) {
    this.baseDependenciesProvider = baseDependenciesProvider;
    this.routerProvider = routerProvider;
    this.elapInteractorProvider = elapInteractorProvider;
    this.appBarDelegateProvider = appBarDelegateProvider;
  }

  @Override
  public TripListArchivedViewModel get() {
    // Each call asks every provider again and returns a new view model, so repeated calls never
    // hand back the same TripListArchivedViewModel.
    return newInstance(baseDependenciesProvider.get(), routerProvider.get(), elapInteractorProvider.get(), appBarDelegateProvider.get());
  }

  public static TripListArchivedViewModel_Factory create(
      Provider<BaseDependencies> baseDependenciesProvider,
      Provider<PersonalDocumentsRouter> routerProvider,
      Provider<ArchivedTripsInteractor> elapInteractorProvider,
      Provider<TopAppBarDelegate> appBarDelegateProvider) {
    return new TripListArchivedViewModel_Factory(baseDependenciesProvider, routerProvider, elapInteractorProvider, appBarDelegateProvider);
  }

  public static TripListArchivedViewModel newInstance(BaseDependencies baseDependencies,
      PersonalDocumentsRouter router, ArchivedTripsInteractor elapInteractor,
      TopAppBarDelegate appBarDelegate) {
    // Argument order must match the constructor: base dependencies, router, archived trips
    // interactor, app bar delegate.
    return new TripListArchivedViewModel(baseDependencies, router, elapInteractor, appBarDelegate);
  }
}
