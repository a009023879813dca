/*
 * Builds PassportListViewModel instances from seven stored providers. Unlike the draft and
 * category factories, get() resolves every provider before calling newInstance(), including
 * GetServicesUseCase and the Android Context. The view model therefore receives plain instances
 * and holds no provider to query later. Each get() call returns a new view model.
 */
package ru.ixberix.migrant.feature.services.ui.viewModel;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.ixberix.migrant.core.common.BaseDependencies;
import ru.ixberix.migrant.data.prefs.NetworkPrefs;
import ru.ixberix.migrant.feature.services.navigation.ServicesRouter;
import ru.ixberix.migrant.feature.services.ui.useCase.GetServicesUseCase;
import ru.obvera.analytics.AnalyticsManager;
import ru.obvera.toggle.scopes.UserToggleScope;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PassportListViewModel_Factory implements Factory<PassportListViewModel> {
  private final Provider<BaseDependencies> baseDependenciesProvider;

  // Whichever Context this binding supplies is passed straight to the view model; the factory adds
  // no qualifier or check.
  private final Provider<Context> contextProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<ServicesRouter> servicesCoordinatorProvider;

  // Resolved eagerly in get(), so the use-case instance is fixed when the view model is created.
  private final Provider<GetServicesUseCase> getServicesUseCaseProvider;

  private final Provider<NetworkPrefs> networkPrefsProvider;

  private final Provider<UserToggleScope> userToggleScopeProvider;

  public PassportListViewModel_Factory(Provider<BaseDependencies> baseDependenciesProvider,
      Provider<Context> contextProvider, Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<ServicesRouter> servicesCoordinatorProvider,
      Provider<GetServicesUseCase> getServicesUseCaseProvider,
      Provider<NetworkPrefs> networkPrefsProvider,
      Provider<UserToggleScope> userToggleScopeProvider) {
    this.baseDependenciesProvider = baseDependenciesProvider;
    this.contextProvider = contextProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.servicesCoordinatorProvider = servicesCoordinatorProvider;
    this.getServicesUseCaseProvider = getServicesUseCaseProvider;
    this.networkPrefsProvider = networkPrefsProvider;
    this.userToggleScopeProvider = userToggleScopeProvider;
  }

  @Override
  public PassportListViewModel get() {
    // Seven .get() calls run in argument order, and a failure in any one aborts creation before
    // the constructor runs.
    return newInstance(baseDependenciesProvider.get(), contextProvider.get(), analyticsManagerProvider.get(), servicesCoordinatorProvider.get(), getServicesUseCaseProvider.get(), networkPrefsProvider.get(), userToggleScopeProvider.get());
  }

  // The static counterpart to the constructor, returning a new factory on each call.
  public static PassportListViewModel_Factory create(
      Provider<BaseDependencies> baseDependenciesProvider, Provider<Context> contextProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<ServicesRouter> servicesCoordinatorProvider,
      Provider<GetServicesUseCase> getServicesUseCaseProvider,
      Provider<NetworkPrefs> networkPrefsProvider,
      Provider<UserToggleScope> userToggleScopeProvider) {
    return new PassportListViewModel_Factory(baseDependenciesProvider, contextProvider, analyticsManagerProvider, servicesCoordinatorProvider, getServicesUseCaseProvider, networkPrefsProvider, userToggleScopeProvider);
  }

  // Takes only resolved instances, so the view model can be built without any provider. Parameter
  // order mirrors the PassportListViewModel constructor.
  public static PassportListViewModel newInstance(BaseDependencies baseDependencies, Context context,
      AnalyticsManager analyticsManager, ServicesRouter servicesCoordinator,
      GetServicesUseCase getServicesUseCase, NetworkPrefs networkPrefs,
      UserToggleScope userToggleScope) {
    return new PassportListViewModel(baseDependencies, context, analyticsManager, servicesCoordinator, getServicesUseCase, networkPrefs, userToggleScope);
  }
}
