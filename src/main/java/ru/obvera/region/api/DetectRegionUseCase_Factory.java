/*
 * Builds a DetectRegionUseCase from a region repository, region preferences, a session and a
 * coroutine dispatcher, each taken from its own Provider. The constructor and create only store
 * the providers, and nothing is resolved until get is called. Each get call returns a new use case
 * built from whatever the providers return at that moment. newInstance is the bare constructor
 * call for when the dependencies are already at hand.
 */
package ru.obvera.region.api;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import ru.ixberix.migrant.data.auth.Session;
import ru.obvera.prefs.region.RegionPrefs;
import ru.obvera.region.network.RegionRepository;

public final class DetectRegionUseCase_Factory implements Factory<DetectRegionUseCase> {
  private final Provider<RegionRepository> regionRepositoryProvider;

  private final Provider<RegionPrefs> regionPrefsProvider;

  private final Provider<Session> sessionProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public DetectRegionUseCase_Factory(Provider<RegionRepository> regionRepositoryProvider,
      Provider<RegionPrefs> regionPrefsProvider, Provider<Session> sessionProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.regionRepositoryProvider = regionRepositoryProvider;
    this.regionPrefsProvider = regionPrefsProvider;
    this.sessionProvider = sessionProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public DetectRegionUseCase get() {
    // Providers are read in constructor-argument order, so one that throws stops the later ones
    // from being asked.
    return newInstance(regionRepositoryProvider.get(), regionPrefsProvider.get(), sessionProvider.get(), dispatcherProvider.get());
  }

  public static DetectRegionUseCase_Factory create(
      Provider<RegionRepository> regionRepositoryProvider,
      Provider<RegionPrefs> regionPrefsProvider, Provider<Session> sessionProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new DetectRegionUseCase_Factory(regionRepositoryProvider, regionPrefsProvider, sessionProvider, dispatcherProvider);
  }

  public static DetectRegionUseCase newInstance(RegionRepository regionRepository,
      RegionPrefs regionPrefs, Session session, CoroutineDispatcher dispatcher) {
    return new DetectRegionUseCase(regionRepository, regionPrefs, session, dispatcher);
  }
}
