/*
 * Constructs DocumentScanResultViewModel instances for Dagger from five providers:
 * BaseDependencies, PostDocumentScanBiometriaUseCase, AnalyticsManager, BiometriaRouter and
 * BiometriaCameraManager. The constructor and create only store the providers. get() resolves all
 * five and hands them to newInstance, which calls the view model constructor in a fixed argument
 * order.
 */
package ru.ixberix.migrant.feature.biometria.ui.documentScan.documentScanResult;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.ixberix.migrant.core.common.BaseDependencies;
import ru.ixberix.migrant.feature.biometria.camera.selfie.BiometriaCameraManager;
import ru.ixberix.migrant.feature.biometria.navigation.BiometriaRouter;
import ru.ixberix.migrant.feature.biometria.usecase.PostDocumentScanBiometriaUseCase;
import ru.obvera.analytics.AnalyticsManager;

public final class DocumentScanResultViewModel_Factory implements Factory<DocumentScanResultViewModel> {
  private final Provider<BaseDependencies> baseDependenciesProvider;

  private final Provider<PostDocumentScanBiometriaUseCase> postDocScanUseCaseProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<BiometriaRouter> routerProvider;

  private final Provider<BiometriaCameraManager> biometriaCameraManagerProvider;

  public DocumentScanResultViewModel_Factory(
      Provider<BaseDependencies> baseDependenciesProvider,
      Provider<PostDocumentScanBiometriaUseCase> postDocScanUseCaseProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<BiometriaRouter> routerProvider,
      Provider<BiometriaCameraManager> biometriaCameraManagerProvider) {
    this.baseDependenciesProvider = baseDependenciesProvider;
    this.postDocScanUseCaseProvider = postDocScanUseCaseProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.routerProvider = routerProvider;
    this.biometriaCameraManagerProvider = biometriaCameraManagerProvider;
  }

  @Override
  public DocumentScanResultViewModel get() {
    // Every get() builds a new view model and asks each provider once, in the order the
    // constructor expects. Nothing is cached here, so two calls give two separate view models.
    return newInstance(baseDependenciesProvider.get(), postDocScanUseCaseProvider.get(), analyticsManagerProvider.get(), routerProvider.get(), biometriaCameraManagerProvider.get());
  }

  /**
   * create resolves nothing, so a provider that fails to supply its value only fails later, when
   * get() is called.
   */
  public static DocumentScanResultViewModel_Factory create(
      Provider<BaseDependencies> baseDependenciesProvider,
      Provider<PostDocumentScanBiometriaUseCase> postDocScanUseCaseProvider,
      Provider<AnalyticsManager> analyticsManagerProvider, Provider<BiometriaRouter> routerProvider,
      Provider<BiometriaCameraManager> biometriaCameraManagerProvider) {
    return new DocumentScanResultViewModel_Factory(baseDependenciesProvider, postDocScanUseCaseProvider, analyticsManagerProvider, routerProvider, biometriaCameraManagerProvider);
  }

  /**
   * This is the static entry point for callers that already hold the five values. It performs no
   * checks of its own and passes its arguments to the constructor unchanged, nulls included.
   */
  public static DocumentScanResultViewModel newInstance(BaseDependencies baseDependencies,
      PostDocumentScanBiometriaUseCase postDocScanUseCase, AnalyticsManager analyticsManager,
      BiometriaRouter router, BiometriaCameraManager biometriaCameraManager) {
    return new DocumentScanResultViewModel(baseDependencies, postDocScanUseCase, analyticsManager, router, biometriaCameraManager);
  }
}
