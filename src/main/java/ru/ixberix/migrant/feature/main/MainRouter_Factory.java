/*
 * Builds MainRouter instances under Dagger's Factory contract. The three providers are captured at
 * construction. Each get() asks every provider for a value and passes all three to the MainRouter
 * constructor. The static create and newInstance helpers let callers build the factory, or a
 * router directly, without going through get().
 */
package ru.ixberix.migrant.feature.main;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.ixberix.migrant.core.navigation.Navigator;
import ru.obvera.analytics.AnalyticsManager;

public final class MainRouter_Factory implements Factory<MainRouter> {
  private final Provider<Navigator> navigatorProvider;

  private final Provider<MainExternalNavigation> externalNavigationProvider;

  private final Provider<AnalyticsManager> analyticManagerProvider;

  public MainRouter_Factory(Provider<Navigator> navigatorProvider,
      Provider<MainExternalNavigation> externalNavigationProvider,
      Provider<AnalyticsManager> analyticManagerProvider) {
    this.navigatorProvider = navigatorProvider;
    this.externalNavigationProvider = externalNavigationProvider;
    this.analyticManagerProvider = analyticManagerProvider;
  }

  @Override
  public MainRouter get() {
    // Providers are read on every call, so whether each dependency is shared or new depends on how
    // that provider is scoped, not on this factory.
    return newInstance(navigatorProvider.get(), externalNavigationProvider.get(), analyticManagerProvider.get());
  }

  public static MainRouter_Factory create(Provider<Navigator> navigatorProvider,
      Provider<MainExternalNavigation> externalNavigationProvider,
      Provider<AnalyticsManager> analyticManagerProvider) {
    return new MainRouter_Factory(navigatorProvider, externalNavigationProvider, analyticManagerProvider);
  }

  public static MainRouter newInstance(Navigator navigator, MainExternalNavigation externalNavigation,
      AnalyticsManager analyticManager) {
    return new MainRouter(navigator, externalNavigation, analyticManager);
  }
}
