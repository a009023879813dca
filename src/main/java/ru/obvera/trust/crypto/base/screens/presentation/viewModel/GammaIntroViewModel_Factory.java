/*
 * Builds GammaIntroViewModel instances for Dagger and Hilt from three held providers. On each
 * get() call, every provider is asked for a value, and the three values go in constructor order to
 * newInstance, which simply calls the view model's constructor. The static create wraps the given
 * providers in a new factory. Callers that already hold the dependencies can use newInstance
 * without any providers.
 */
package ru.obvera.trust.crypto.base.screens.presentation.viewModel;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.ixberix.migrant.core.common.BaseDependencies;
import ru.obvera.analytics.AnalyticsManager;
import ru.obvera.trust.crypto.base.screens.navigation.TcbScreensRouter;

public final class GammaIntroViewModel_Factory implements Factory<GammaIntroViewModel> {
  private final Provider<BaseDependencies> baseDependenciesProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<TcbScreensRouter> routerProvider;

  public GammaIntroViewModel_Factory(Provider<BaseDependencies> baseDependenciesProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<TcbScreensRouter> routerProvider) {
    this.baseDependenciesProvider = baseDependenciesProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.routerProvider = routerProvider;
  }

  @Override
  public GammaIntroViewModel get() {
    // Providers are resolved again on every call, so whether instances are shared depends on each
    // dependency's own binding, not on this factory.
    return newInstance(baseDependenciesProvider.get(), analyticsManagerProvider.get(), routerProvider.get());
  }

  public static GammaIntroViewModel_Factory create(
      Provider<BaseDependencies> baseDependenciesProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<TcbScreensRouter> routerProvider) {
    return new GammaIntroViewModel_Factory(baseDependenciesProvider, analyticsManagerProvider, routerProvider);
  }

  public static GammaIntroViewModel newInstance(BaseDependencies baseDependencies,
      AnalyticsManager analyticsManager, TcbScreensRouter router) {
    return new GammaIntroViewModel(baseDependencies, analyticsManager, router);
  }
}
