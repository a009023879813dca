/*
 * Builds InfoWidgetViewModel objects for Dagger. It keeps one Provider for each constructor
 * argument, and each get() takes a value from all three and passes them on through newInstance.
 * create wraps a set of providers into a factory, and newInstance serves callers that already hold
 * the three values.
 */
package ru.ixberix.migrant.feature.digitalprofile.ui.infoWidget;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.ixberix.migrant.core.common.BaseDependencies;
import ru.ixberix.migrant.feature.digitalprofile.ui.DigitalProfileStates;
import ru.obvera.analytics.AnalyticsManager;

public final class InfoWidgetViewModel_Factory implements Factory<InfoWidgetViewModel> {
  private final Provider<BaseDependencies> baseDependenciesProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  /**
   * Supplies the DigitalProfileStates the view model receives as its current state, read once per
   * get() call.
   */
  private final Provider<DigitalProfileStates> currentStateProvider;

  public InfoWidgetViewModel_Factory(Provider<BaseDependencies> baseDependenciesProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<DigitalProfileStates> currentStateProvider) {
    this.baseDependenciesProvider = baseDependenciesProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.currentStateProvider = currentStateProvider;
  }

  @Override
  public InfoWidgetViewModel get() {
    // Every call asks the three providers again, in constructor order, so whether two view models
    // share a dependency depends only on how each provider is scoped.
    return newInstance(baseDependenciesProvider.get(), analyticsManagerProvider.get(), currentStateProvider.get());
  }

  public static InfoWidgetViewModel_Factory create(
      Provider<BaseDependencies> baseDependenciesProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<DigitalProfileStates> currentStateProvider) {
    // A new factory is made on each call, and the providers are stored without being called.
    return new InfoWidgetViewModel_Factory(baseDependenciesProvider, analyticsManagerProvider, currentStateProvider);
  }

  public static InfoWidgetViewModel newInstance(BaseDependencies baseDependencies,
      AnalyticsManager analyticsManager, DigitalProfileStates currentState) {
    // This bypasses the providers entirely, so the caller owns the choice of instances.
    return new InfoWidgetViewModel(baseDependencies, analyticsManager, currentState);
  }
}
