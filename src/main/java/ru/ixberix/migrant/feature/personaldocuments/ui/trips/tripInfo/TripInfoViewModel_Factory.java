/*
 * Builds TripInfoViewModel instances from five providers. The constructor only stores the
 * providers. Each get() resolves each provider once, in parameter order, and forwards the results
 * through newInstance to the view model constructor. create is the static way to obtain the
 * factory, and newInstance accepts dependencies the caller has already resolved.
 */
package ru.ixberix.migrant.feature.personaldocuments.ui.trips.tripInfo;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.ixberix.migrant.core.common.BaseDependencies;
import ru.ixberix.migrant.core.common.topAppBar.TopAppBarDelegate;
import ru.ixberix.migrant.feature.PersonalDocumentsRouter;
import ru.ixberix.migrant.feature.elapdata.domain.interactor.ElapInteractor;
import ru.ixberix.migrant.feature.elapdata.domain.interactor.SaveElapInteractor;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TripInfoViewModel_Factory implements Factory<TripInfoViewModel> {
  private final Provider<BaseDependencies> baseDependenciesProvider;

  private final Provider<PersonalDocumentsRouter> routerProvider;

  private final Provider<ElapInteractor> elapInteractorProvider;

  private final Provider<SaveElapInteractor> saveElapInteractorProvider;

  private final Provider<TopAppBarDelegate> appBarDelegateProvider;

  public TripInfoViewModel_Factory(Provider<BaseDependencies> baseDependenciesProvider,
      Provider<PersonalDocumentsRouter> routerProvider,
      Provider<ElapInteractor> elapInteractorProvider,
      Provider<SaveElapInteractor> saveElapInteractorProvider,
      Provider<TopAppBarDelegate> appBarDelegateProvider) {
    this.baseDependenciesProvider = baseDependenciesProvider;
    this.routerProvider = routerProvider;
    this.elapInteractorProvider = elapInteractorProvider;
    this.saveElapInteractorProvider = saveElapInteractorProvider;
    this.appBarDelegateProvider = appBarDelegateProvider;
  }

  @Override
  public TripInfoViewModel get() {
    // Nothing is cached, so each call yields a new view model built from the providers' current
    // results. The order of these arguments must match newInstance's parameters.
    return newInstance(baseDependenciesProvider.get(), routerProvider.get(), elapInteractorProvider.get(), saveElapInteractorProvider.get(), appBarDelegateProvider.get());
  }

  // Does the same as the constructor; it gives wiring code a static method for obtaining the
  // factory.
  public static TripInfoViewModel_Factory create(
      Provider<BaseDependencies> baseDependenciesProvider,
      Provider<PersonalDocumentsRouter> routerProvider,
      Provider<ElapInteractor> elapInteractorProvider,
      Provider<SaveElapInteractor> saveElapInteractorProvider,
      Provider<TopAppBarDelegate> appBarDelegateProvider) {
    return new TripInfoViewModel_Factory(baseDependenciesProvider, routerProvider, elapInteractorProvider, saveElapInteractorProvider, appBarDelegateProvider);
  }

  // Skips the providers, so all five arguments must already be resolved; they go unchanged, in the
  // same order, to the view model constructor.
  public static TripInfoViewModel newInstance(BaseDependencies baseDependencies,
      PersonalDocumentsRouter router, ElapInteractor elapInteractor,
      SaveElapInteractor saveElapInteractor, TopAppBarDelegate appBarDelegate) {
    return new TripInfoViewModel(baseDependencies, router, elapInteractor, saveElapInteractor, appBarDelegate);
  }
}
