/*
 * Builds DraftListViewModel instances from six stored providers. get() resolves the base
 * dependencies, router, analytics manager and network prefs at call time. It passes the draft-feed
 * and delete-draft use-case providers to the view model unresolved. Everything goes through
 * newInstance(), the one call site of the view model constructor, and every get() returns a new
 * view model.
 */
package ru.ixberix.migrant.feature.services.ui.viewModel;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.ixberix.migrant.core.common.BaseDependencies;
import ru.ixberix.migrant.data.prefs.NetworkPrefs;
import ru.ixberix.migrant.feature.services.navigation.ServicesRouter;
import ru.ixberix.migrant.feature.services.ui.useCase.DeleteDraftUseCase;
import ru.ixberix.migrant.feature.services.ui.useCase.GetDraftFeedsUseCase;
import ru.obvera.analytics.AnalyticsManager;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DraftListViewModel_Factory implements Factory<DraftListViewModel> {
  private final Provider<BaseDependencies> baseDependenciesProvider;

  private final Provider<ServicesRouter> servicesCoordinatorProvider;

  // Passed through unresolved together with deleteFeedUseCaseProvider, so the view model decides
  // when each use case is obtained.
  private final Provider<GetDraftFeedsUseCase> draftsUseCaseProvider;

  private final Provider<DeleteDraftUseCase> deleteFeedUseCaseProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<NetworkPrefs> networkPrefsProvider;

  public DraftListViewModel_Factory(Provider<BaseDependencies> baseDependenciesProvider,
      Provider<ServicesRouter> servicesCoordinatorProvider,
      Provider<GetDraftFeedsUseCase> draftsUseCaseProvider,
      Provider<DeleteDraftUseCase> deleteFeedUseCaseProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<NetworkPrefs> networkPrefsProvider) {
    this.baseDependenciesProvider = baseDependenciesProvider;
    this.servicesCoordinatorProvider = servicesCoordinatorProvider;
    this.draftsUseCaseProvider = draftsUseCaseProvider;
    this.deleteFeedUseCaseProvider = deleteFeedUseCaseProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.networkPrefsProvider = networkPrefsProvider;
  }

  @Override
  public DraftListViewModel get() {
    // Four .get() calls run on each invocation, in argument order. An exception from any provider
    // propagates, and no view model is built.
    return newInstance(baseDependenciesProvider.get(), servicesCoordinatorProvider.get(), draftsUseCaseProvider, deleteFeedUseCaseProvider, analyticsManagerProvider.get(), networkPrefsProvider.get());
  }

  // Allocates a new factory on each call; argument order matches the constructor.
  public static DraftListViewModel_Factory create(Provider<BaseDependencies> baseDependenciesProvider,
      Provider<ServicesRouter> servicesCoordinatorProvider,
      Provider<GetDraftFeedsUseCase> draftsUseCaseProvider,
      Provider<DeleteDraftUseCase> deleteFeedUseCaseProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<NetworkPrefs> networkPrefsProvider) {
    return new DraftListViewModel_Factory(baseDependenciesProvider, servicesCoordinatorProvider, draftsUseCaseProvider, deleteFeedUseCaseProvider, analyticsManagerProvider, networkPrefsProvider);
  }

  // Accepts resolved values for everything except the two use-case providers. Parameter order must
  // follow the DraftListViewModel constructor.
  public static DraftListViewModel newInstance(BaseDependencies baseDependencies,
      ServicesRouter servicesCoordinator,
      Provider<GetDraftFeedsUseCase> draftsUseCaseProvider,
      Provider<DeleteDraftUseCase> deleteFeedUseCaseProvider, AnalyticsManager analyticsManager,
      NetworkPrefs networkPrefs) {
    return new DraftListViewModel(baseDependencies, servicesCoordinator, draftsUseCaseProvider, deleteFeedUseCaseProvider, analyticsManager, networkPrefs);
  }
}
