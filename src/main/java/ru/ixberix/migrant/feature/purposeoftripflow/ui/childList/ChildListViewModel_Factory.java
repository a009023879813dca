/*
 * Builds ChildListViewModel instances from six providers. The constructor and create only keep the
 * providers. get resolves them and passes the values to newInstance, which calls the view model
 * constructor. Because newInstance always uses new, each get() returns a fresh ChildListViewModel,
 * with dependencies looked up again on that call.
 */
package ru.ixberix.migrant.feature.purposeoftripflow.ui.childList;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.ixberix.migrant.core.common.BaseDependencies;
import ru.ixberix.migrant.core.common.topAppBar.TopAppBarRouter;
import ru.ixberix.migrant.core.localization.domain.api.LanguageRepository;
import ru.ixberix.migrant.feature.elapdata.domain.interactor.ChildFlowInteractor;
import ru.ixberix.migrant.feature.elapdata.domain.interactor.ElapInteractor;
import ru.ixberix.migrant.feature.purposeoftripflow.PurposeOfTripRouter;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ChildListViewModel_Factory implements Factory<ChildListViewModel> {
  // Every field holds a provider rather than a value, so lookups are deferred until get() is
  // called.
  private final Provider<BaseDependencies> baseDependenciesProvider;

  private final Provider<LanguageRepository> languageInteractorProvider;

  private final Provider<ElapInteractor> interactorProvider;

  private final Provider<ChildFlowInteractor> childFlowInteractorProvider;

  private final Provider<PurposeOfTripRouter> routerProvider;

  private final Provider<TopAppBarRouter> navBarRouterProvider;

  public ChildListViewModel_Factory(Provider<BaseDependencies> baseDependenciesProvider,
      Provider<LanguageRepository> languageInteractorProvider,
      Provider<ElapInteractor> interactorProvider,
      Provider<ChildFlowInteractor> childFlowInteractorProvider,
      Provider<PurposeOfTripRouter> routerProvider,
      Provider<TopAppBarRouter> navBarRouterProvider) {
    this.baseDependenciesProvider = baseDependenciesProvider;
    this.languageInteractorProvider = languageInteractorProvider;
    this.interactorProvider = interactorProvider;
    this.childFlowInteractorProvider = childFlowInteractorProvider;
    this.routerProvider = routerProvider;
    this.navBarRouterProvider = navBarRouterProvider;
  }

  @Override
  public ChildListViewModel get() {
    // Values are fetched in the order of the constructor's parameters. Since all six types differ,
    // passing them in a wrong order fails to compile rather than misrouting a dependency.
    return newInstance(baseDependenciesProvider.get(), languageInteractorProvider.get(), interactorProvider.get(), childFlowInteractorProvider.get(), routerProvider.get(), navBarRouterProvider.get());
  }

  public static ChildListViewModel_Factory create(
      Provider<BaseDependencies> baseDependenciesProvider,
      Provider<LanguageRepository> languageInteractorProvider,
      Provider<ElapInteractor> interactorProvider,
      Provider<ChildFlowInteractor> childFlowInteractorProvider,
      Provider<PurposeOfTripRouter> routerProvider,
      Provider<TopAppBarRouter> navBarRouterProvider) {
    return new ChildListViewModel_Factory(baseDependenciesProvider, languageInteractorProvider, interactorProvider, childFlowInteractorProvider, routerProvider, navBarRouterProvider);
  }

  // Takes already-resolved dependencies, so a caller that holds concrete objects can build the
  // view model without any providers.
  public static ChildListViewModel newInstance(BaseDependencies baseDependencies,
      LanguageRepository languageInteractor, ElapInteractor interactor,
      ChildFlowInteractor childFlowInteractor, PurposeOfTripRouter router,
      TopAppBarRouter navBarRouter) {
    return new ChildListViewModel(baseDependencies, languageInteractor, interactor, childFlowInteractor, router, navBarRouter);
  }
}
