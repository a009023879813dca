/*
 * Builds CreateRuEmailViewModel instances for dependency injection. The three providers are kept
 * in fields. Each get call pulls one value from each, in constructor order, and passes them to
 * newInstance, which calls the view model constructor. create and the public constructor are
 * equivalent ways to build the factory.
 */
package ru.ixberix.migrant.feature.profile.ui.userinfo.createRuEmailBottomsheet;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.ixberix.migrant.core.common.BaseDependencies;
import ru.ixberix.migrant.data.prefs.NetworkPrefs;
import ru.ixberix.migrant.feature.profile.ProfileRouter;

public final class CreateRuEmailViewModel_Factory implements Factory<CreateRuEmailViewModel> {
  private final Provider<BaseDependencies> baseDependenciesProvider;

  private final Provider<ProfileRouter> routerProvider;

  private final Provider<NetworkPrefs> networkPrefsProvider;

  public CreateRuEmailViewModel_Factory(Provider<BaseDependencies> baseDependenciesProvider,
      Provider<ProfileRouter> routerProvider, Provider<NetworkPrefs> networkPrefsProvider) {
    this.baseDependenciesProvider = baseDependenciesProvider;
    this.routerProvider = routerProvider;
    this.networkPrefsProvider = networkPrefsProvider;
  }

  @Override
  public CreateRuEmailViewModel get() {
    // A new view model is constructed on every call, and nothing is cached in this factory.
    return newInstance(baseDependenciesProvider.get(), routerProvider.get(), networkPrefsProvider.get());
  }

  public static CreateRuEmailViewModel_Factory create(
      Provider<BaseDependencies> baseDependenciesProvider, Provider<ProfileRouter> routerProvider,
      Provider<NetworkPrefs> networkPrefsProvider) {
    return new CreateRuEmailViewModel_Factory(baseDependenciesProvider, routerProvider, networkPrefsProvider);
  }

  /**
   * Static, so a caller that already holds the three dependencies can build the view model without
   * any providers.
   */
  public static CreateRuEmailViewModel newInstance(BaseDependencies baseDependencies,
      ProfileRouter router, NetworkPrefs networkPrefs) {
    return new CreateRuEmailViewModel(baseDependencies, router, networkPrefs);
  }
}
