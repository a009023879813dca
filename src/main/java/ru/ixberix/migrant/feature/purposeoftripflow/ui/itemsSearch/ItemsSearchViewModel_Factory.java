/*
 * Builds ItemsSearchViewModel instances for Dagger. The factory holds providers for base
 * dependencies, the edit interactor and the purpose-of-trip router. Each get call asks every
 * provider for a value and forwards the three values to newInstance, which calls the view model
 * constructor.
 */
package ru.ixberix.migrant.feature.purposeoftripflow.ui.itemsSearch;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.ixberix.migrant.core.common.BaseDependencies;
import ru.ixberix.migrant.feature.elapdata.module_api.ElapEditInteractor;
import ru.ixberix.migrant.feature.purposeoftripflow.PurposeOfTripRouter;

public final class ItemsSearchViewModel_Factory implements Factory<ItemsSearchViewModel> {
  private final Provider<BaseDependencies> baseDependenciesProvider;

  private final Provider<ElapEditInteractor> interactorProvider;

  private final Provider<PurposeOfTripRouter> routerProvider;

  public ItemsSearchViewModel_Factory(Provider<BaseDependencies> baseDependenciesProvider,
      Provider<ElapEditInteractor> interactorProvider,
      Provider<PurposeOfTripRouter> routerProvider) {
    this.baseDependenciesProvider = baseDependenciesProvider;
    this.interactorProvider = interactorProvider;
    this.routerProvider = routerProvider;
  }

  @Override
  public ItemsSearchViewModel get() {
    return newInstance(baseDependenciesProvider.get(), interactorProvider.get(), routerProvider.get());
  }

  public static ItemsSearchViewModel_Factory create(
      Provider<BaseDependencies> baseDependenciesProvider,
      Provider<ElapEditInteractor> interactorProvider,
      Provider<PurposeOfTripRouter> routerProvider) {
    return new ItemsSearchViewModel_Factory(baseDependenciesProvider, interactorProvider, routerProvider);
  }

  /**
   * Lets a caller that already holds the three values build the view model without providers. The
   * arguments go to the constructor in the same order.
   */
  public static ItemsSearchViewModel newInstance(BaseDependencies baseDependencies,
      ElapEditInteractor interactor, PurposeOfTripRouter router) {
    return new ItemsSearchViewModel(baseDependencies, interactor, router);
  }
}
