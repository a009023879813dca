/*
 * Builds DocumentScanRequirementsViewModel instances for Dagger. The factory keeps providers for
 * BaseDependencies and AnalyticsManager. On every get() it resolves both and passes them to the
 * constructor through newInstance. create only wraps the two providers, so neither is looked up
 * until the first get().
 */
package ru.ixberix.migrant.feature.biometria.ui.documentScan.documentScanRequirements;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.ixberix.migrant.core.common.BaseDependencies;
import ru.obvera.analytics.AnalyticsManager;

public final class DocumentScanRequirementsViewModel_Factory implements Factory<DocumentScanRequirementsViewModel> {
  private final Provider<BaseDependencies> baseDependenciesProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  public DocumentScanRequirementsViewModel_Factory(
      Provider<BaseDependencies> baseDependenciesProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    this.baseDependenciesProvider = baseDependenciesProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  @Override
  public DocumentScanRequirementsViewModel get() {
    // Nothing is cached: each call builds a new view model, and the providers are resolved in
    // constructor-argument order.
    return newInstance(baseDependenciesProvider.get(), analyticsManagerProvider.get());
  }

  public static DocumentScanRequirementsViewModel_Factory create(
      Provider<BaseDependencies> baseDependenciesProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    return new DocumentScanRequirementsViewModel_Factory(baseDependenciesProvider, analyticsManagerProvider);
  }

  /**
   * This is static so that callers who already hold the two values can build the view model
   * without wrapping them in providers.
   */
  public static DocumentScanRequirementsViewModel newInstance(
      BaseDependencies baseDependencies, AnalyticsManager analyticsManager) {
    return new DocumentScanRequirementsViewModel(baseDependencies, analyticsManager);
  }
}
