/*
 * Builds SelfieRequirementsViewModel instances for Dagger. Each get call takes one value from each
 * of the two providers and passes both to newInstance. newInstance calls the view model's
 * constructor with the base dependencies first and the analytics manager second. The constructor
 * and create only keep the providers and build nothing.
 */
package ru.ixberix.migrant.feature.biometria.ui.selfie.selfieRequirements;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.ixberix.migrant.core.common.BaseDependencies;
import ru.obvera.analytics.AnalyticsManager;

public final class SelfieRequirementsViewModel_Factory implements Factory<SelfieRequirementsViewModel> {
  private final Provider<BaseDependencies> baseDependenciesProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  public SelfieRequirementsViewModel_Factory(Provider<BaseDependencies> baseDependenciesProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    this.baseDependenciesProvider = baseDependenciesProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  @Override
  public SelfieRequirementsViewModel get() {
    // Nothing is cached, so every call returns a new view model built from freshly requested
    // dependencies.
    return newInstance(baseDependenciesProvider.get(), analyticsManagerProvider.get());
  }

  public static SelfieRequirementsViewModel_Factory create(
      Provider<BaseDependencies> baseDependenciesProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    return new SelfieRequirementsViewModel_Factory(baseDependenciesProvider, analyticsManagerProvider);
  }

  /**
   * This static path builds a view model from arguments already in hand and does not touch the
   * providers.
   */
  public static SelfieRequirementsViewModel newInstance(BaseDependencies baseDependencies,
      AnalyticsManager analyticsManager) {
    return new SelfieRequirementsViewModel(baseDependencies, analyticsManager);
  }
}
