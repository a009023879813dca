/*
 * Builds a RegionSelectionViewModel from nine dependencies: base dependencies, an Android Context,
 * the region repository, region preferences, the session, the region router, fused location,
 * analytics and the save-region use case. Each is held as a Provider from construction. get
 * resolves all nine and passes them to newInstance, which calls the view model constructor with
 * them in the same order. Nothing is cached, so each get yields a new view model, and whether its
 * dependencies are shared depends on how the providers are scoped.
 */
package ru.obvera.region.presentation.viewModel;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.ixberix.migrant.core.common.BaseDependencies;
import ru.ixberix.migrant.data.auth.Session;
import ru.obvera.analytics.AnalyticsManager;
import ru.obvera.prefs.region.RegionPrefs;
import ru.obvera.region.navigation.RegionRouter;
import ru.obvera.region.network.RegionRepository;
import ru.obvera.region.services.FusedLocation;
import ru.obvera.region.usecase.SaveRegionUseCase;

public final class RegionSelectionViewModel_Factory implements Factory<RegionSelectionViewModel> {
  private final Provider<BaseDependencies> baseDependenciesProvider;

  /**
   * Supplies the Android Context given to the view model; which context it is depends on the
   * binding in the graph.
   */
  private final Provider<Context> contextProvider;

  private final Provider<RegionRepository> regionRepositoryProvider;

  private final Provider<RegionPrefs> regionPrefsProvider;

  private final Provider<Session> sessionProvider;

  /**
   * Provides the RegionRouter that the view model takes as its sixth constructor argument.
   */
  private final Provider<RegionRouter> regionCoordinatorProvider;

  private final Provider<FusedLocation> fusedLocationProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<SaveRegionUseCase> saveRegionUseCaseProvider;

  public RegionSelectionViewModel_Factory(Provider<BaseDependencies> baseDependenciesProvider,
      Provider<Context> contextProvider, Provider<RegionRepository> regionRepositoryProvider,
      Provider<RegionPrefs> regionPrefsProvider, Provider<Session> sessionProvider,
      Provider<RegionRouter> regionCoordinatorProvider,
      Provider<FusedLocation> fusedLocationProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<SaveRegionUseCase> saveRegionUseCaseProvider) {
    this.baseDependenciesProvider = baseDependenciesProvider;
    this.contextProvider = contextProvider;
    this.regionRepositoryProvider = regionRepositoryProvider;
    this.regionPrefsProvider = regionPrefsProvider;
    this.sessionProvider = sessionProvider;
    this.regionCoordinatorProvider = regionCoordinatorProvider;
    this.fusedLocationProvider = fusedLocationProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.saveRegionUseCaseProvider = saveRegionUseCaseProvider;
  }

  @Override
  public RegionSelectionViewModel get() {
    // All providers are asked in parameter order before construction, so one that throws prevents
    // the view model from being created and stops the later providers from being asked.
    return newInstance(baseDependenciesProvider.get(), contextProvider.get(), regionRepositoryProvider.get(), regionPrefsProvider.get(), sessionProvider.get(), regionCoordinatorProvider.get(), fusedLocationProvider.get(), analyticsManagerProvider.get(), saveRegionUseCaseProvider.get());
  }

  public static RegionSelectionViewModel_Factory create(
      Provider<BaseDependencies> baseDependenciesProvider, Provider<Context> contextProvider,
      Provider<RegionRepository> regionRepositoryProvider,
      Provider<RegionPrefs> regionPrefsProvider, Provider<Session> sessionProvider,
      Provider<RegionRouter> regionCoordinatorProvider,
      Provider<FusedLocation> fusedLocationProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<SaveRegionUseCase> saveRegionUseCaseProvider) {
    return new RegionSelectionViewModel_Factory(baseDependenciesProvider, contextProvider, regionRepositoryProvider, regionPrefsProvider, sessionProvider, regionCoordinatorProvider, fusedLocationProvider, analyticsManagerProvider, saveRegionUseCaseProvider);
  }

  /**
   * Usable without providers when a caller already holds all nine dependencies; it adds nothing
   * beyond the constructor call.
   */
  public static RegionSelectionViewModel newInstance(BaseDependencies baseDependencies,
      Context context, RegionRepository regionRepository, RegionPrefs regionPrefs, Session session,
      RegionRouter regionCoordinator, FusedLocation fusedLocation,
      AnalyticsManager analyticsManager, SaveRegionUseCase saveRegionUseCase) {
    return new RegionSelectionViewModel(baseDependencies, context, regionRepository, regionPrefs, session, regionCoordinator, fusedLocation, analyticsManager, saveRegionUseCase);
  }
}
