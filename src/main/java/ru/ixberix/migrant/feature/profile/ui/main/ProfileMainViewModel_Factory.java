/*
 * Creates ProfileMainViewModel objects for Dagger from providers of BaseDependencies and a
 * ProfileRouter. The providers are kept in final fields. get() asks each one for a value when it
 * is called and forwards both to newInstance, which calls the view model constructor. As a result,
 * every get() returns a new view model.
 */
package ru.ixberix.migrant.feature.profile.ui.main;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.ixberix.migrant.core.common.BaseDependencies;
import ru.ixberix.migrant.feature.profile.ProfileRouter;

/** Фабрика зависимостей {@link ProfileMainViewModel}, сгенерированная Dagger. */
@SuppressWarnings("all")
public final class ProfileMainViewModel_Factory implements Factory<ProfileMainViewModel> {
  private final Provider<BaseDependencies> baseDependenciesProvider;

  private final Provider<ProfileRouter> routerProvider;

  public ProfileMainViewModel_Factory(Provider<BaseDependencies> baseDependenciesProvider,
      Provider<ProfileRouter> routerProvider) {
    this.baseDependenciesProvider = baseDependenciesProvider;
    this.routerProvider = routerProvider;
  }

  @Override
  public ProfileMainViewModel get() {
    // The argument order must match the ProfileMainViewModel constructor: base dependencies first,
    // then the router.
    return newInstance(baseDependenciesProvider.get(), routerProvider.get());
  }

  public static ProfileMainViewModel_Factory create(
      Provider<BaseDependencies> baseDependenciesProvider, Provider<ProfileRouter> routerProvider) {
    // Only stores the providers. Nothing is resolved until get() runs.
    return new ProfileMainViewModel_Factory(baseDependenciesProvider, routerProvider);
  }

  public static ProfileMainViewModel newInstance(BaseDependencies baseDependencies,
      ProfileRouter router) {
    return new ProfileMainViewModel(baseDependencies, router);
  }
}
