/*
 * Builds KidTooSmallViewModel instances for Dagger. The factory holds four providers: base
 * dependencies, the child-flow router, the child-flow interactor and the top app bar delegate.
 * Each get call asks every provider for a value and forwards the four values to newInstance, which
 * calls the view model constructor.
 */
package ru.ixberix.migrant.feature.purposeoftripflow.ui.kidtoosmall;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.ixberix.migrant.core.common.BaseDependencies;
import ru.ixberix.migrant.core.common.topAppBar.TopAppBarDelegate;
import ru.ixberix.migrant.feature.elapdata.domain.interactor.ChildFlowInteractor;
import ru.ixberix.migrant.feature.elapdata.domain.interactor.childflow.ChildFlowRouter;

public final class KidTooSmallViewModel_Factory implements Factory<KidTooSmallViewModel> {
  private final Provider<BaseDependencies> baseDependenciesProvider;

  private final Provider<ChildFlowRouter> routerProvider;

  private final Provider<ChildFlowInteractor> interactorProvider;

  private final Provider<TopAppBarDelegate> appBarDelegateProvider;

  /**
   * The providers are stored as given and are not resolved until get runs, so building the factory
   * does not create any dependency.
   */
  public KidTooSmallViewModel_Factory(Provider<BaseDependencies> baseDependenciesProvider,
      Provider<ChildFlowRouter> routerProvider,
      Provider<ChildFlowInteractor> interactorProvider,
      Provider<TopAppBarDelegate> appBarDelegateProvider) {
    this.baseDependenciesProvider = baseDependenciesProvider;
    this.routerProvider = routerProvider;
    this.interactorProvider = interactorProvider;
    this.appBarDelegateProvider = appBarDelegateProvider;
  }

  @Override
  public KidTooSmallViewModel get() {
    return newInstance(baseDependenciesProvider.get(), routerProvider.get(), interactorProvider.get(), appBarDelegateProvider.get());
  }

  public static KidTooSmallViewModel_Factory create(
      Provider<BaseDependencies> baseDependenciesProvider,
      Provider<ChildFlowRouter> routerProvider, Provider<ChildFlowInteractor> interactorProvider,
      Provider<TopAppBarDelegate> appBarDelegateProvider) {
    return new KidTooSmallViewModel_Factory(baseDependenciesProvider, routerProvider, interactorProvider, appBarDelegateProvider);
  }

  /**
   * Lets a caller that already holds the four values build the view model without providers. The
   * router comes before the interactor here, matching the constructor's parameter order.
   */
  public static KidTooSmallViewModel newInstance(BaseDependencies baseDependencies,
      ChildFlowRouter router, ChildFlowInteractor interactor, TopAppBarDelegate appBarDelegate) {
    return new KidTooSmallViewModel(baseDependencies, router, interactor, appBarDelegate);
  }
}
