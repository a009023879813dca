/*
 * Provides GetServicesUseCase objects to Dagger from four providers: a services repository, region
 * prefs, services prefs and a coroutine dispatcher. get() resolves all four at call time and
 * passes them to newInstance, which calls the use case constructor in that same order. The values
 * are fetched on each get() rather than in the constructor, so the factory can be built before its
 * dependencies can be produced.
 */
package ru.ixberix.migrant.feature.services.ui.useCase;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import ru.ixberix.migrant.data.prefs.ServicesPrefs;
import ru.ixberix.migrant.feature.services.network.ServicesRepository;
import ru.obvera.prefs.region.RegionPrefs;

public final class GetServicesUseCase_Factory implements Factory<GetServicesUseCase> {
  private final Provider<ServicesRepository> servicesRepositoryProvider;

  private final Provider<RegionPrefs> regionPrefsProvider;

  private final Provider<ServicesPrefs> servicesPrefsProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public GetServicesUseCase_Factory(Provider<ServicesRepository> servicesRepositoryProvider,
      Provider<RegionPrefs> regionPrefsProvider, Provider<ServicesPrefs> servicesPrefsProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.servicesRepositoryProvider = servicesRepositoryProvider;
    this.regionPrefsProvider = regionPrefsProvider;
    this.servicesPrefsProvider = servicesPrefsProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public GetServicesUseCase get() {
    return newInstance(servicesRepositoryProvider.get(), regionPrefsProvider.get(), servicesPrefsProvider.get(), dispatcherProvider.get());
  }

  public static GetServicesUseCase_Factory create(
      Provider<ServicesRepository> servicesRepositoryProvider,
      Provider<RegionPrefs> regionPrefsProvider, Provider<ServicesPrefs> servicesPrefsProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new GetServicesUseCase_Factory(servicesRepositoryProvider, regionPrefsProvider, servicesPrefsProvider, dispatcherProvider);
  }

  /**
   * newInstance takes plain values rather than providers, so it can build a use case outside the
   * provider graph. Its argument order must match the GetServicesUseCase constructor.
   */
  public static GetServicesUseCase newInstance(ServicesRepository servicesRepository,
      RegionPrefs regionPrefs, ServicesPrefs servicesPrefs, CoroutineDispatcher dispatcher) {
    return new GetServicesUseCase(servicesRepository, regionPrefs, servicesPrefs, dispatcher);
  }
}
