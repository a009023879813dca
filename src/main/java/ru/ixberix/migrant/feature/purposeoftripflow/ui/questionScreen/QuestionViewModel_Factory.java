/*
 * Builds QuestionViewModel instances for Dagger. It holds three providers. Each get() call
 * resolves them in the constructor's parameter order (base dependencies, ChildFlowInteractor,
 * TopAppBarDelegate) and passes the results to newInstance, which calls the constructor. create is
 * the static entry point for wiring the factory.
 */
package ru.ixberix.migrant.feature.purposeoftripflow.ui.questionScreen;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.ixberix.migrant.core.common.BaseDependencies;
import ru.ixberix.migrant.core.common.topAppBar.TopAppBarDelegate;
import ru.ixberix.migrant.feature.elapdata.domain.interactor.ChildFlowInteractor;

public final class QuestionViewModel_Factory implements Factory<QuestionViewModel> {
  private final Provider<BaseDependencies> baseDependenciesProvider;

  private final Provider<ChildFlowInteractor> interactorProvider;

  private final Provider<TopAppBarDelegate> appBarDelegateProvider;

  /**
   * Stores the providers without calling them, so no dependency is resolved until get() runs.
   */
  public QuestionViewModel_Factory(Provider<BaseDependencies> baseDependenciesProvider,
      Provider<ChildFlowInteractor> interactorProvider,
      Provider<TopAppBarDelegate> appBarDelegateProvider) {
    this.baseDependenciesProvider = baseDependenciesProvider;
    this.interactorProvider = interactorProvider;
    this.appBarDelegateProvider = appBarDelegateProvider;
  }

  @Override
  public QuestionViewModel get() {
    // Each call constructs a new view model, and this factory caches nothing. If a provider
    // throws, no view model is built.
    return newInstance(baseDependenciesProvider.get(), interactorProvider.get(), appBarDelegateProvider.get());
  }

  public static QuestionViewModel_Factory create(
      Provider<BaseDependencies> baseDependenciesProvider,
      Provider<ChildFlowInteractor> interactorProvider,
      Provider<TopAppBarDelegate> appBarDelegateProvider) {
    return new QuestionViewModel_Factory(baseDependenciesProvider, interactorProvider, appBarDelegateProvider);
  }

  /**
   * Lets code that already holds the three dependencies build the view model without going through
   * providers.
   */
  public static QuestionViewModel newInstance(BaseDependencies baseDependencies,
      ChildFlowInteractor interactor, TopAppBarDelegate appBarDelegate) {
    return new QuestionViewModel(baseDependencies, interactor, appBarDelegate);
  }
}
