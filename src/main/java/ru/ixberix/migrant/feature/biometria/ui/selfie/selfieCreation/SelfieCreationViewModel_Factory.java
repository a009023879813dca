/*
 * Creates SelfieCreationViewModel instances for Dagger from four providers: base dependencies,
 * analytics manager, router and auth preferences. create and the constructor only store the
 * providers. get resolves each one and hands the values to newInstance, which calls the view
 * model's constructor.
 */
package ru.ixberix.migrant.feature.biometria.ui.selfie.selfieCreation;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.ixberix.migrant.core.common.BaseDependencies;
import ru.ixberix.migrant.data.prefs.AuthPrefs;
import ru.ixberix.migrant.feature.biometria.navigation.BiometriaRouter;
import ru.obvera.analytics.AnalyticsManager;

public final class SelfieCreationViewModel_Factory implements Factory<SelfieCreationViewModel> {
  private final Provider<BaseDependencies> baseDependenciesProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<BiometriaRouter> routerProvider;

  private final Provider<AuthPrefs> authPrefsProvider;

  public SelfieCreationViewModel_Factory(Provider<BaseDependencies> baseDependenciesProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<BiometriaRouter> routerProvider, Provider<AuthPrefs> authPrefsProvider) {
    this.baseDependenciesProvider = baseDependenciesProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.routerProvider = routerProvider;
    this.authPrefsProvider = authPrefsProvider;
  }

  @Override
  public SelfieCreationViewModel get() {
    // Providers are read in the order of the constructor's parameters and afresh on every call, so
    // this factory caches nothing.
    return newInstance(baseDependenciesProvider.get(), analyticsManagerProvider.get(), routerProvider.get(), authPrefsProvider.get());
  }

  public static SelfieCreationViewModel_Factory create(
      Provider<BaseDependencies> baseDependenciesProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<BiometriaRouter> routerProvider, Provider<AuthPrefs> authPrefsProvider) {
    return new SelfieCreationViewModel_Factory(baseDependenciesProvider, analyticsManagerProvider, routerProvider, authPrefsProvider);
  }

  /**
   * Static so that callers already holding the four values can build the view model without
   * wrapping them in providers.
   */
  public static SelfieCreationViewModel newInstance(BaseDependencies baseDependencies,
      AnalyticsManager analyticsManager, BiometriaRouter router, AuthPrefs authPrefs) {
    return new SelfieCreationViewModel(baseDependencies, analyticsManager, router, authPrefs);
  }
}
