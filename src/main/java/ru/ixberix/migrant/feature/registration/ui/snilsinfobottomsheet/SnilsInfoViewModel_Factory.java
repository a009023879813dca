/*
 * Builds SnilsInfoViewModel instances for Dagger from providers of base dependencies and the
 * registration router. get resolves both providers on each call and forwards them to newInstance,
 * so every call constructs a new view model. create wraps the providers once so a component can
 * keep the factory.
 */
package ru.ixberix.migrant.feature.registration.ui.snilsinfobottomsheet;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.ixberix.migrant.core.common.BaseDependencies;
import ru.ixberix.migrant.feature.registration.navigation.RegistrationRouter;

public final class SnilsInfoViewModel_Factory implements Factory<SnilsInfoViewModel> {
  private final Provider<BaseDependencies> baseDependenciesProvider;

  private final Provider<RegistrationRouter> routerProvider;

  public SnilsInfoViewModel_Factory(Provider<BaseDependencies> baseDependenciesProvider,
      Provider<RegistrationRouter> routerProvider) {
    this.baseDependenciesProvider = baseDependenciesProvider;
    this.routerProvider = routerProvider;
  }

  @Override
  public SnilsInfoViewModel get() {
    return newInstance(baseDependenciesProvider.get(), routerProvider.get());
  }

  public static SnilsInfoViewModel_Factory create(
      Provider<BaseDependencies> baseDependenciesProvider,
      Provider<RegistrationRouter> routerProvider) {
    return new SnilsInfoViewModel_Factory(baseDependenciesProvider, routerProvider);
  }

  /**
   * Bypasses the providers and takes already-resolved arguments in constructor order.
   */
  public static SnilsInfoViewModel newInstance(BaseDependencies baseDependencies,
      RegistrationRouter router) {
    return new SnilsInfoViewModel(baseDependencies, router);
  }
}
