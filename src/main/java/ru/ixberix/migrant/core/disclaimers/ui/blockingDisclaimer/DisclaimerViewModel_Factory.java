/*
 * Builds DisclaimerViewModel objects for Dagger from three stored providers: base dependencies, a
 * DisclaimersRouter and a DisclaimerInteractor. Each get() fetches those three values in that
 * order and passes them to newInstance, which calls the view model constructor. Every call
 * therefore yields a new view model. Whether the router or interactor is shared between view
 * models depends on the providers passed in.
 */
package ru.ixberix.migrant.core.disclaimers.ui.blockingDisclaimer;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.ixberix.migrant.core.common.BaseDependencies;
import ru.ixberix.migrant.core.disclaimers.domain.interactors.DisclaimerInteractor;
import ru.ixberix.migrant.core.disclaimers.navigation.DisclaimersRouter;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DisclaimerViewModel_Factory implements Factory<DisclaimerViewModel> {
  // Feeds the first constructor argument; the router and interactor providers below follow the
  // constructor's order.
  private final Provider<BaseDependencies> baseDependenciesProvider;

  private final Provider<DisclaimersRouter> routerProvider;

  private final Provider<DisclaimerInteractor> interactorProvider;

  public DisclaimerViewModel_Factory(Provider<BaseDependencies> baseDependenciesProvider,
      Provider<DisclaimersRouter> routerProvider,
      Provider<DisclaimerInteractor> interactorProvider) {
    this.baseDependenciesProvider = baseDependenciesProvider;
    this.routerProvider = routerProvider;
    this.interactorProvider = interactorProvider;
  }

  @Override
  public DisclaimerViewModel get() {
    // Providers are queried base dependencies first, then router, then interactor; a failure in
    // any of them aborts construction.
    return newInstance(baseDependenciesProvider.get(), routerProvider.get(), interactorProvider.get());
  }

  public static DisclaimerViewModel_Factory create(
      Provider<BaseDependencies> baseDependenciesProvider,
      Provider<DisclaimersRouter> routerProvider,
      Provider<DisclaimerInteractor> interactorProvider) {
    return new DisclaimerViewModel_Factory(baseDependenciesProvider, routerProvider, interactorProvider);
  }

  // Direct construction path for callers holding all three dependencies, bypassing the providers.
  public static DisclaimerViewModel newInstance(BaseDependencies baseDependencies,
      DisclaimersRouter router, DisclaimerInteractor interactor) {
    return new DisclaimerViewModel(baseDependencies, router, interactor);
  }
}
