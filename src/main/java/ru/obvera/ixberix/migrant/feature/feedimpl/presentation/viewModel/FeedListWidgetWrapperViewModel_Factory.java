/*
 * Builds FeedListWidgetWrapperViewModel objects from three providers: base dependencies, a
 * FeedRouter and an analytics manager. Unlike the list view model factory, it resolves every
 * provider in get, so the wrapper view model receives only plain values.
 */
package ru.obvera.ixberix.migrant.feature.feedimpl.presentation.viewModel;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.ixberix.migrant.core.common.BaseDependencies;
import ru.obvera.analytics.AnalyticsManager;
import ru.obvera.ixberix.migrant.feature.feedimpl.navigation.FeedRouter;

public final class FeedListWidgetWrapperViewModel_Factory implements Factory<FeedListWidgetWrapperViewModel> {
  private final Provider<BaseDependencies> baseDependenciesProvider;

  /**
   * Supplies the FeedRouter that reaches the view model as feedCoordinator.
   */
  private final Provider<FeedRouter> feedCoordinatorProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  public FeedListWidgetWrapperViewModel_Factory(Provider<BaseDependencies> baseDependenciesProvider,
      Provider<FeedRouter> feedCoordinatorProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    this.baseDependenciesProvider = baseDependenciesProvider;
    this.feedCoordinatorProvider = feedCoordinatorProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  @Override
  public FeedListWidgetWrapperViewModel get() {
    // All three providers are resolved on each call, in constructor order: base dependencies, then
    // the router, then the analytics manager.
    return newInstance(baseDependenciesProvider.get(), feedCoordinatorProvider.get(), analyticsManagerProvider.get());
  }

  public static FeedListWidgetWrapperViewModel_Factory create(
      Provider<BaseDependencies> baseDependenciesProvider,
      Provider<FeedRouter> feedCoordinatorProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    return new FeedListWidgetWrapperViewModel_Factory(baseDependenciesProvider, feedCoordinatorProvider, analyticsManagerProvider);
  }

  /**
   * Builds the view model directly from values already in hand, without going through the
   * providers.
   */
  public static FeedListWidgetWrapperViewModel newInstance(BaseDependencies baseDependencies,
      FeedRouter feedCoordinator, AnalyticsManager analyticsManager) {
    return new FeedListWidgetWrapperViewModel(baseDependencies, feedCoordinator, analyticsManager);
  }
}
