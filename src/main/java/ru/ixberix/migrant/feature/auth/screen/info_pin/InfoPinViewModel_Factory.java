/*
 * Builds InfoPinViewModel instances from five providers kept since construction. get() resolves
 * all five and passes the values, in constructor order, to the static newInstance, which calls the
 * view model constructor. create wraps a given set of providers in a new factory.
 */
package ru.ixberix.migrant.feature.auth.screen.info_pin;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.ixberix.migrant.core.common.BaseDependencies;
import ru.ixberix.migrant.core.common.topAppBar.TopAppBarRouter;
import ru.ixberix.migrant.core.localization.domain.api.LanguageRepository;
import ru.ixberix.migrant.feature.auth.navigation.AuthRouter;
import ru.obvera.analytics.AnalyticsManager;

public final class InfoPinViewModel_Factory implements Factory<InfoPinViewModel> {
  private final Provider<BaseDependencies> baseDependenciesProvider;

  /**
   * Supplies the LanguageRepository that the view model receives as its second constructor
   * argument.
   */
  private final Provider<LanguageRepository> languageInteractorProvider;

  /**
   * Supplies the TopAppBarRouter that the view model receives as navBarRouter.
   */
  private final Provider<TopAppBarRouter> navBarRouterProvider;

  private final Provider<AuthRouter> routerProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  public InfoPinViewModel_Factory(Provider<BaseDependencies> baseDependenciesProvider,
      Provider<LanguageRepository> languageInteractorProvider,
      Provider<TopAppBarRouter> navBarRouterProvider, Provider<AuthRouter> routerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    this.baseDependenciesProvider = baseDependenciesProvider;
    this.languageInteractorProvider = languageInteractorProvider;
    this.navBarRouterProvider = navBarRouterProvider;
    this.routerProvider = routerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  @Override
  public InfoPinViewModel get() {
    // Every call yields a new view model and queries each provider again, so any sharing of
    // dependencies comes from how the providers are scoped. If a provider throws, the call stops
    // before the constructor runs.
    return newInstance(baseDependenciesProvider.get(), languageInteractorProvider.get(), navBarRouterProvider.get(), routerProvider.get(), analyticsManagerProvider.get());
  }

  public static InfoPinViewModel_Factory create(
      Provider<BaseDependencies> baseDependenciesProvider,
      Provider<LanguageRepository> languageInteractorProvider,
      Provider<TopAppBarRouter> navBarRouterProvider, Provider<AuthRouter> routerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    return new InfoPinViewModel_Factory(baseDependenciesProvider, languageInteractorProvider, navBarRouterProvider, routerProvider, analyticsManagerProvider);
  }

  public static InfoPinViewModel newInstance(BaseDependencies baseDependencies,
      LanguageRepository languageInteractor, TopAppBarRouter navBarRouter, AuthRouter router,
      AnalyticsManager analyticsManager) {
    return new InfoPinViewModel(baseDependencies, languageInteractor, navBarRouter, router, analyticsManager);
  }
}
