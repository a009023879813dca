/*
 * Creates SelfieResultViewModel instances from five Dagger providers. The constructor and create
 * only keep the providers. get pulls one value from each provider and hands them to newInstance,
 * which passes them by position to the view model's constructor. The order is base dependencies,
 * post use case, analytics manager, router, then bio-result use case. Because the arguments are
 * matched only by position, any change to the constructor's parameter list must be mirrored in
 * newInstance, get and create.
 */
package ru.ixberix.migrant.feature.biometria.ui.selfie.selfieResult;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.ixberix.migrant.core.common.BaseDependencies;
import ru.ixberix.migrant.feature.biometria.navigation.BiometriaRouter;
import ru.ixberix.migrant.feature.biometria.usecase.GetBioResult;
import ru.ixberix.migrant.feature.biometria.usecase.PostSelfieOrVoiceBiometriaUseCase;
import ru.obvera.analytics.AnalyticsManager;

public final class SelfieResultViewModel_Factory implements Factory<SelfieResultViewModel> {
  private final Provider<BaseDependencies> baseDependenciesProvider;

  /**
   * The field is named saveSelfieUseCaseProvider, but it supplies a
   * PostSelfieOrVoiceBiometriaUseCase, and that value fills the constructor's second parameter.
   */
  private final Provider<PostSelfieOrVoiceBiometriaUseCase> saveSelfieUseCaseProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<BiometriaRouter> routerProvider;

  private final Provider<GetBioResult> bioResultUseCaseProvider;

  public SelfieResultViewModel_Factory(Provider<BaseDependencies> baseDependenciesProvider,
      Provider<PostSelfieOrVoiceBiometriaUseCase> saveSelfieUseCaseProvider,
      Provider<AnalyticsManager> analyticsManagerProvider, Provider<BiometriaRouter> routerProvider,
      Provider<GetBioResult> bioResultUseCaseProvider) {
    this.baseDependenciesProvider = baseDependenciesProvider;
    this.saveSelfieUseCaseProvider = saveSelfieUseCaseProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.routerProvider = routerProvider;
    this.bioResultUseCaseProvider = bioResultUseCaseProvider;
  }

  @Override
  public SelfieResultViewModel get() {
    // The providers are read in constructor order, and each call yields a new view model. Whether
    // the use cases, router or analytics manager are shared between view models depends on the
    // providers, not on this factory.
    return newInstance(baseDependenciesProvider.get(), saveSelfieUseCaseProvider.get(), analyticsManagerProvider.get(), routerProvider.get(), bioResultUseCaseProvider.get());
  }

  public static SelfieResultViewModel_Factory create(
      Provider<BaseDependencies> baseDependenciesProvider,
      Provider<PostSelfieOrVoiceBiometriaUseCase> saveSelfieUseCaseProvider,
      Provider<AnalyticsManager> analyticsManagerProvider, Provider<BiometriaRouter> routerProvider,
      Provider<GetBioResult> bioResultUseCaseProvider) {
    return new SelfieResultViewModel_Factory(baseDependenciesProvider, saveSelfieUseCaseProvider, analyticsManagerProvider, routerProvider, bioResultUseCaseProvider);
  }

  /**
   * This static path takes ready-made arguments and skips the providers. Callers must pass them in
   * the same order the constructor expects.
   */
  public static SelfieResultViewModel newInstance(BaseDependencies baseDependencies,
      PostSelfieOrVoiceBiometriaUseCase saveSelfieUseCase, AnalyticsManager analyticsManager,
      BiometriaRouter router, GetBioResult bioResultUseCase) {
    return new SelfieResultViewModel(baseDependencies, saveSelfieUseCase, analyticsManager, router, bioResultUseCase);
  }
}
