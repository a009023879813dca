/*
 * Dagger factory for ServiceWidgetViewModel, holding one provider per constructor dependency: base
 * dependencies, router, network prefs, the widget use case and analytics. get resolves all five
 * providers on every call and passes the values to newInstance in the constructor's parameter
 * order. create only wraps the providers. newInstance builds the view model from values the caller
 * already holds.
 */
package ru.ixberix.migrant.feature.services.ui.serviceWidget;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.ixberix.migrant.core.common.BaseDependencies;
import ru.ixberix.migrant.data.prefs.NetworkPrefs;
import ru.ixberix.migrant.feature.services.navigation.ServicesRouter;
import ru.ixberix.migrant.feature.services.usecases.GetServicesForWidgetUseCase;
import ru.obvera.analytics.AnalyticsManager;

public final class ServiceWidgetViewModel_Factory implements Factory<ServiceWidgetViewModel> {
  private final Provider<BaseDependencies> baseDependenciesProvider;

  private final Provider<ServicesRouter> routerProvider;

  private final Provider<NetworkPrefs> networkPrefsProvider;

  private final Provider<GetServicesForWidgetUseCase> useCaseProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  public ServiceWidgetViewModel_Factory(Provider<BaseDependencies> baseDependenciesProvider,
      Provider<ServicesRouter> routerProvider, Provider<NetworkPrefs> networkPrefsProvider,
      Provider<GetServicesForWidgetUseCase> useCaseProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    this.baseDependenciesProvider = baseDependenciesProvider;
    this.routerProvider = routerProvider;
    this.networkPrefsProvider = networkPrefsProvider;
    this.useCaseProvider = useCaseProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  @Override
  public ServiceWidgetViewModel get() {
    // Arguments are positional, so any change to the ViewModel constructor's parameters must be
    // matched here. Because all five parameter types differ, a wrong order fails to compile rather
    // than passing swapped values.
    return newInstance(baseDependenciesProvider.get(), routerProvider.get(), networkPrefsProvider.get(), useCaseProvider.get(), analyticsManagerProvider.get());
  }

  public static ServiceWidgetViewModel_Factory create(
      Provider<BaseDependencies> baseDependenciesProvider,
      Provider<ServicesRouter> routerProvider, Provider<NetworkPrefs> networkPrefsProvider,
      Provider<GetServicesForWidgetUseCase> useCaseProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    return new ServiceWidgetViewModel_Factory(baseDependenciesProvider, routerProvider, networkPrefsProvider, useCaseProvider, analyticsManagerProvider);
  }

  public static ServiceWidgetViewModel newInstance(BaseDependencies baseDependencies,
      ServicesRouter router, NetworkPrefs networkPrefs, GetServicesForWidgetUseCase useCase,
      AnalyticsManager analyticsManager) {
    return new ServiceWidgetViewModel(baseDependencies, router, networkPrefs, useCase, analyticsManager);
  }
}
