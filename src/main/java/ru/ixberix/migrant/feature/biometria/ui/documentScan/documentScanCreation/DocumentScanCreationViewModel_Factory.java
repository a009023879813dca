/*
 * Produces DocumentScanCreationViewModel instances from BaseDependencies, an AnalyticsManager and
 * a BiometriaRouter. One factory is built by create. Each get reads all three providers and passes
 * the results to newInstance, which calls the view model's constructor in that argument order.
 * Nothing is cached, so every get gives a fresh view model.
 */
package ru.ixberix.migrant.feature.biometria.ui.documentScan.documentScanCreation;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.ixberix.migrant.core.common.BaseDependencies;
import ru.ixberix.migrant.feature.biometria.navigation.BiometriaRouter;
import ru.obvera.analytics.AnalyticsManager;

public final class DocumentScanCreationViewModel_Factory implements Factory<DocumentScanCreationViewModel> {
  private final Provider<BaseDependencies> baseDependenciesProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<BiometriaRouter> routerProvider;

  public DocumentScanCreationViewModel_Factory(Provider<BaseDependencies> baseDependenciesProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<BiometriaRouter> routerProvider) {
    this.baseDependenciesProvider = baseDependenciesProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.routerProvider = routerProvider;
  }

  /**
   * Reads the providers at call time, so a view model created later receives whatever they supply
   * then.
   */
  @Override
  public DocumentScanCreationViewModel get() {
    return newInstance(baseDependenciesProvider.get(), analyticsManagerProvider.get(), routerProvider.get());
  }

  public static DocumentScanCreationViewModel_Factory create(
      Provider<BaseDependencies> baseDependenciesProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<BiometriaRouter> routerProvider) {
    return new DocumentScanCreationViewModel_Factory(baseDependenciesProvider, analyticsManagerProvider, routerProvider);
  }

  /**
   * Direct construction path that bypasses providers entirely.
   */
  public static DocumentScanCreationViewModel newInstance(BaseDependencies baseDependencies,
      AnalyticsManager analyticsManager, BiometriaRouter router) {
    return new DocumentScanCreationViewModel(baseDependencies, analyticsManager, router);
  }
}
