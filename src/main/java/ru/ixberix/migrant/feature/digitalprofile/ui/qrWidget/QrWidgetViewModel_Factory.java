/*
 * Builds QrWidgetViewModel objects for Dagger. It keeps one Provider for each constructor
 * argument, and each get() takes a value from all three and hands them to newInstance. create
 * wraps a set of providers into a factory, and newInstance serves callers that already hold the
 * values.
 */
package ru.ixberix.migrant.feature.digitalprofile.ui.qrWidget;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.ixberix.migrant.core.common.BaseDependencies;
import ru.ixberix.migrant.feature.digitalprofile.ui.DigitalProfileStates;
import ru.obvera.analytics.AnalyticsManager;

public final class QrWidgetViewModel_Factory implements Factory<QrWidgetViewModel> {
  private final Provider<BaseDependencies> baseDependenciesProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  /**
   * Supplies the DigitalProfileStates passed in as the view model's current state.
   */
  private final Provider<DigitalProfileStates> currentStateProvider;

  public QrWidgetViewModel_Factory(Provider<BaseDependencies> baseDependenciesProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<DigitalProfileStates> currentStateProvider) {
    this.baseDependenciesProvider = baseDependenciesProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.currentStateProvider = currentStateProvider;
  }

  @Override
  public QrWidgetViewModel get() {
    // Every call asks the providers again, in constructor order, so instance sharing depends only
    // on each provider's scoping.
    return newInstance(baseDependenciesProvider.get(), analyticsManagerProvider.get(), currentStateProvider.get());
  }

  public static QrWidgetViewModel_Factory create(
      Provider<BaseDependencies> baseDependenciesProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<DigitalProfileStates> currentStateProvider) {
    // The providers are stored as they are and are not called at this point.
    return new QrWidgetViewModel_Factory(baseDependenciesProvider, analyticsManagerProvider, currentStateProvider);
  }

  public static QrWidgetViewModel newInstance(BaseDependencies baseDependencies,
      AnalyticsManager analyticsManager, DigitalProfileStates currentState) {
    // This skips the providers, so the caller decides which instances the view model gets.
    return new QrWidgetViewModel(baseDependencies, analyticsManager, currentState);
  }
}
