/*
 * Builds CategoryListViewModel instances from ten injected providers. The constructor and create()
 * only store the providers, and nothing is resolved until get() runs. get() pulls seven
 * dependencies at once and hands the two use-case providers and the Resources provider through
 * unresolved. It then delegates to newInstance(), the only place that calls the view model
 * constructor. Each get() call returns a new view model, so whether dependencies are shared
 * depends on the providers passed in.
 */
package ru.ixberix.migrant.feature.services.ui.viewModel;

import android.content.res.Resources;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.ixberix.migrant.core.common.BaseDependencies;
import ru.ixberix.migrant.data.prefs.AuthPrefs;
import ru.ixberix.migrant.data.prefs.ServicesPrefs;
import ru.ixberix.migrant.feature.services.navigation.ServicesRouter;
import ru.ixberix.migrant.feature.services.ui.useCase.GetCategoriesUseCase;
import ru.ixberix.migrant.feature.services.ui.useCase.GetDraftFeedsUseCase;
import ru.obvera.analytics.AnalyticsManager;
import ru.obvera.prefs.region.RegionPrefs;
import ru.obvera.toggle.scopes.UserToggleScope;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CategoryListViewModel_Factory implements Factory<CategoryListViewModel> {
  private final Provider<BaseDependencies> baseDependenciesProvider;

  // Passed on as a Provider, not an instance, so the view model decides when to call get() on it
  // and how often.
  private final Provider<GetCategoriesUseCase> getCategoriesUseCaseProvider;

  // Also handed to the view model unresolved, like getCategoriesUseCaseProvider.
  private final Provider<GetDraftFeedsUseCase> getDraftsFeedsUseCaseProvider;

  private final Provider<RegionPrefs> regionPrefsProvider;

  private final Provider<ServicesPrefs> servicesPrefsProvider;

  private final Provider<ServicesRouter> servicesCoordinatorProvider;

  // The Resources lookup is deferred as well: the view model receives the provider, not a
  // Resources object.
  private final Provider<Resources> resourcesProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<UserToggleScope> userToggleScopeProvider;

  private final Provider<AuthPrefs> authPrefsProvider;

  // Argument order must match create() and newInstance(). Providers are stored without checks, so
  // a null one is not rejected here. For the seven providers that get() resolves, a null one fails
  // only when get() dereferences it.
  public CategoryListViewModel_Factory(Provider<BaseDependencies> baseDependenciesProvider,
      Provider<GetCategoriesUseCase> getCategoriesUseCaseProvider,
      Provider<GetDraftFeedsUseCase> getDraftsFeedsUseCaseProvider,
      Provider<RegionPrefs> regionPrefsProvider, Provider<ServicesPrefs> servicesPrefsProvider,
      Provider<ServicesRouter> servicesCoordinatorProvider, Provider<Resources> resourcesProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<UserToggleScope> userToggleScopeProvider, Provider<AuthPrefs> authPrefsProvider) {
    this.baseDependenciesProvider = baseDependenciesProvider;
    this.getCategoriesUseCaseProvider = getCategoriesUseCaseProvider;
    this.getDraftsFeedsUseCaseProvider = getDraftsFeedsUseCaseProvider;
    this.regionPrefsProvider = regionPrefsProvider;
    this.servicesPrefsProvider = servicesPrefsProvider;
    this.servicesCoordinatorProvider = servicesCoordinatorProvider;
    this.resourcesProvider = resourcesProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.userToggleScopeProvider = userToggleScopeProvider;
    this.authPrefsProvider = authPrefsProvider;
  }

  @Override
  public CategoryListViewModel get() {
    // The seven .get() calls run on every invocation, in argument order, and an exception from any
    // of them stops creation before the constructor runs. To move a dependency between resolved
    // and unresolved form, change this call, newInstance() and the view model constructor
    // together.
    return newInstance(baseDependenciesProvider.get(), getCategoriesUseCaseProvider, getDraftsFeedsUseCaseProvider, regionPrefsProvider.get(), servicesPrefsProvider.get(), servicesCoordinatorProvider.get(), resourcesProvider, analyticsManagerProvider.get(), userToggleScopeProvider.get(), authPrefsProvider.get());
  }

  // A static equivalent of the constructor that allocates a new factory on every call.
  public static CategoryListViewModel_Factory create(
      Provider<BaseDependencies> baseDependenciesProvider,
      Provider<GetCategoriesUseCase> getCategoriesUseCaseProvider,
      Provider<GetDraftFeedsUseCase> getDraftsFeedsUseCaseProvider,
      Provider<RegionPrefs> regionPrefsProvider, Provider<ServicesPrefs> servicesPrefsProvider,
      Provider<ServicesRouter> servicesCoordinatorProvider, Provider<Resources> resourcesProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<UserToggleScope> userToggleScopeProvider, Provider<AuthPrefs> authPrefsProvider) {
    return new CategoryListViewModel_Factory(baseDependenciesProvider, getCategoriesUseCaseProvider, getDraftsFeedsUseCaseProvider, regionPrefsProvider, servicesPrefsProvider, servicesCoordinatorProvider, resourcesProvider, analyticsManagerProvider, userToggleScopeProvider, authPrefsProvider);
  }

  // Takes resolved values except for the three providers, so a caller that already holds the
  // dependencies can build the view model without a factory. Parameter order follows the
  // CategoryListViewModel constructor.
  public static CategoryListViewModel newInstance(BaseDependencies baseDependencies,
      Provider<GetCategoriesUseCase> getCategoriesUseCaseProvider,
      Provider<GetDraftFeedsUseCase> getDraftsFeedsUseCaseProvider, RegionPrefs regionPrefs,
      ServicesPrefs servicesPrefs, ServicesRouter servicesCoordinator, Provider<Resources> resourcesProvider,
      AnalyticsManager analyticsManager, UserToggleScope userToggleScope, AuthPrefs authPrefs) {
    return new CategoryListViewModel(baseDependencies, getCategoriesUseCaseProvider, getDraftsFeedsUseCaseProvider, regionPrefs, servicesPrefs, servicesCoordinator, resourcesProvider, analyticsManager, userToggleScope, authPrefs);
  }
}
