/*
 * Builds ChildPersonalInfoViewModel instances from three providers: base dependencies, a
 * ChildFlowInteractor and a TopAppBarDelegate. On each call, get pulls a value from every provider
 * and passes them to newInstance, which calls the constructor with the arguments in that order.
 */
package ru.ixberix.migrant.feature.purposeoftripflow.ui.childPersonalInfo;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.ixberix.migrant.core.common.BaseDependencies;
import ru.ixberix.migrant.core.common.topAppBar.TopAppBarDelegate;
import ru.ixberix.migrant.feature.elapdata.domain.interactor.ChildFlowInteractor;

public final class ChildPersonalInfoViewModel_Factory implements Factory<ChildPersonalInfoViewModel> {
  private final Provider<BaseDependencies> baseDependenciesProvider;

  private final Provider<ChildFlowInteractor> interactorProvider;

  private final Provider<TopAppBarDelegate> appBarDelegateProvider;

  public ChildPersonalInfoViewModel_Factory(Provider<BaseDependencies> baseDependenciesProvider,
      Provider<ChildFlowInteractor> interactorProvider,
      Provider<TopAppBarDelegate> appBarDelegateProvider) {
    this.baseDependenciesProvider = baseDependenciesProvider;
    this.interactorProvider = interactorProvider;
    this.appBarDelegateProvider = appBarDelegateProvider;
  }

  /**
   * Nothing is cached, so every call yields a new view model; whatever holds this factory decides
   * its lifetime.
   */
  @Override
  public ChildPersonalInfoViewModel get() {
    return newInstance(baseDependenciesProvider.get(), interactorProvider.get(), appBarDelegateProvider.get());
  }

  /**
   * Only wraps the providers; nothing is resolved until get is called.
   */
  public static ChildPersonalInfoViewModel_Factory create(
      Provider<BaseDependencies> baseDependenciesProvider,
      Provider<ChildFlowInteractor> interactorProvider,
      Provider<TopAppBarDelegate> appBarDelegateProvider) {
    return new ChildPersonalInfoViewModel_Factory(baseDependenciesProvider, interactorProvider, appBarDelegateProvider);
  }

  /**
   * Static, so callers that already hold the values can skip the providers; the argument order
   * must match the view model constructor.
   */
  public static ChildPersonalInfoViewModel newInstance(BaseDependencies baseDependencies,
      ChildFlowInteractor interactor, TopAppBarDelegate appBarDelegate) {
    return new ChildPersonalInfoViewModel(baseDependencies, interactor, appBarDelegate);
  }
}
