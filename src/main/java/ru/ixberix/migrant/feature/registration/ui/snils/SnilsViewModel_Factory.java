/*
 * Builds SnilsViewModel instances for Dagger from providers of its four constructor arguments. get
 * resolves each provider at call time, in constructor-argument order, and passes the results to
 * newInstance, so every call constructs a new view model from whatever instances the providers
 * return. create and newInstance are static, so a component can build either the factory or the
 * view model without an instance of this class.
 */
package ru.ixberix.migrant.feature.registration.ui.snils;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.ixberix.migrant.core.common.BaseDependencies;
import ru.ixberix.migrant.core.common.topAppBar.TopAppBarDelegate;
import ru.ixberix.migrant.feature.registration.domain.RegistrationInteractor;
import ru.ixberix.migrant.feature.registration.navigation.RegistrationRouter;

public final class SnilsViewModel_Factory implements Factory<SnilsViewModel> {
  /**
   * Providers are held instead of values, so whoever supplies each provider decides how its
   * dependency is scoped.
   */
  private final Provider<BaseDependencies> baseDependenciesProvider;

  private final Provider<RegistrationRouter> routerProvider;

  private final Provider<RegistrationInteractor> registrationInteractorProvider;

  private final Provider<TopAppBarDelegate> appBarDelegateProvider;

  public SnilsViewModel_Factory(Provider<BaseDependencies> baseDependenciesProvider,
      Provider<RegistrationRouter> routerProvider,
      Provider<RegistrationInteractor> registrationInteractorProvider,
      Provider<TopAppBarDelegate> appBarDelegateProvider) {
    this.baseDependenciesProvider = baseDependenciesProvider;
    this.routerProvider = routerProvider;
    this.registrationInteractorProvider = registrationInteractorProvider;
    this.appBarDelegateProvider = appBarDelegateProvider;
  }

  @Override
  public SnilsViewModel get() {
    // The get calls follow the constructor parameter order: base dependencies, router, interactor,
    // app bar delegate.
    return newInstance(baseDependenciesProvider.get(), routerProvider.get(), registrationInteractorProvider.get(), appBarDelegateProvider.get());
  }

  public static SnilsViewModel_Factory create(
      Provider<BaseDependencies> baseDependenciesProvider,
      Provider<RegistrationRouter> routerProvider,
      Provider<RegistrationInteractor> registrationInteractorProvider,
      Provider<TopAppBarDelegate> appBarDelegateProvider) {
    return new SnilsViewModel_Factory(baseDependenciesProvider, routerProvider, registrationInteractorProvider, appBarDelegateProvider);
  }

  /**
   * Calls the constructor directly and is usable when the caller already holds all four arguments.
   */
  public static SnilsViewModel newInstance(BaseDependencies baseDependencies,
      RegistrationRouter router, RegistrationInteractor registrationInteractor,
      TopAppBarDelegate appBarDelegate) {
    return new SnilsViewModel(baseDependencies, router, registrationInteractor, appBarDelegate);
  }
}
