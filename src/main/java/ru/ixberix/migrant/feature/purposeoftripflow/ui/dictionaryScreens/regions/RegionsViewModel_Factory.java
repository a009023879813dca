/*
 * Builds RegionsViewModel instances for Dagger from six providers. The constructor or create()
 * captures the providers once. Each get() asks every provider for a value, in
 * constructor-parameter order, and passes them to newInstance, which calls the view model
 * constructor. Nothing is cached here, so each get() yields a new view model, and any reuse
 * depends on how the caller keeps the result.
 */
package ru.ixberix.migrant.feature.purposeoftripflow.ui.dictionaryScreens.regions;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.ixberix.migrant.core.common.BaseDependencies;
import ru.ixberix.migrant.core.common.topAppBar.TopAppBarDelegate;
import ru.ixberix.migrant.feature.elapdata.domain.interactor.SaveElapInteractor;
import ru.ixberix.migrant.feature.elapdata.module_api.ElapEditInteractor;
import ru.ixberix.migrant.feature.purposeoftripflow.PurposeOfTripRouter;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public final class RegionsViewModel_Factory implements Factory<RegionsViewModel> {
  private final Provider<BaseDependencies> baseDependenciesProvider;

  private final Provider<PurposeOfTripRouter> routerProvider;

  private final Provider<ElapEditInteractor> interactorProvider;

  private final Provider<SaveElapInteractor> saveElapInteractorProvider;

  // This shares the ElapEditInteractor type with interactorProvider. The two stay separate
  // providers feeding separate constructor parameters, so whether they resolve to the same
  // instance depends on the caller's wiring.
  private final Provider<ElapEditInteractor> elapEditInteractorProvider;

  private final Provider<TopAppBarDelegate> appBarDelegateProvider;

  public RegionsViewModel_Factory(Provider<BaseDependencies> baseDependenciesProvider,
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

  @Override
  public RegionsViewModel get() {
    // Java evaluates the arguments left to right, so the providers are queried in the view model's
    // parameter order. If one provider throws, construction stops before any later provider is
    // consulted.
    return newInstance(baseDependenciesProvider.get(), routerProvider.get(), interactorProvider.get(), saveElapInteractorProvider.get(), elapEditInteractorProvider.get(), appBarDelegateProvider.get());
  }

  // This is used when the graph is wired. It only stores the providers and resolves nothing until
  // get() is called.
  public static RegionsViewModel_Factory create(
      Provider<BaseDependencies> baseDependenciesProvider,
      Provider<PurposeOfTripRouter> routerProvider,
      Provider<ElapEditInteractor> interactorProvider,
      Provider<SaveElapInteractor> saveElapInteractorProvider,
      Provider<ElapEditInteractor> elapEditInteractorProvider,
      Provider<TopAppBarDelegate> appBarDelegateProvider) {
    return new RegionsViewModel_Factory(baseDependenciesProvider, routerProvider, interactorProvider, saveElapInteractorProvider, elapEditInteractorProvider, appBarDelegateProvider);
  }

  // Lets callers that already hold the six dependencies construct the view model without wrapping
  // them in providers.
  public static RegionsViewModel newInstance(BaseDependencies baseDependencies,
      PurposeOfTripRouter router, ElapEditInteractor interactor,
      SaveElapInteractor saveElapInteractor, ElapEditInteractor elapEditInteractor,
      TopAppBarDelegate appBarDelegate) {
    return new RegionsViewModel(baseDependencies, router, interactor, saveElapInteractor, elapEditInteractor, appBarDelegate);
  }
}
