/*
 * Dagger factory that builds RootPageContainerViewModel from an analytics manager and base
 * dependencies supplied by two providers. get reads both providers on every call and passes the
 * values to newInstance, so each call yields a new view model. create only wraps the providers.
 * newInstance lets callers that already hold the dependencies build the view model directly.
 */
package ru.ixberix.migrant.viewmodel;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.ixberix.migrant.core.common.BaseDependencies;
import ru.obvera.analytics.AnalyticsManager;

public final class RootPageContainerViewModel_Factory implements Factory<RootPageContainerViewModel> {
  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<BaseDependencies> baseDependenciesProvider;

  public RootPageContainerViewModel_Factory(Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<BaseDependencies> baseDependenciesProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.baseDependenciesProvider = baseDependenciesProvider;
  }

  @Override
  public RootPageContainerViewModel get() {
    // Java evaluates arguments left to right, so the analytics manager is fetched before the base
    // dependencies.
    return newInstance(analyticsManagerProvider.get(), baseDependenciesProvider.get());
  }

  public static RootPageContainerViewModel_Factory create(
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<BaseDependencies> baseDependenciesProvider) {
    return new RootPageContainerViewModel_Factory(analyticsManagerProvider, baseDependenciesProvider);
  }

  public static RootPageContainerViewModel newInstance(AnalyticsManager analyticsManager,
      BaseDependencies baseDependencies) {
    return new RootPageContainerViewModel(analyticsManager, baseDependencies);
  }
}
