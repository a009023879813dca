/*
 * Supplies GetCategoriesUseCase objects to Dagger. The constructor or the static create method
 * stores four providers. get() asks each provider for a value and forwards the four values to
 * newInstance, which calls the use case constructor with them in the same order. The static
 * newInstance also lets callers build a use case from values they already hold, without providers.
 */
package ru.ixberix.migrant.feature.services.ui.useCase;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import ru.ixberix.migrant.data.prefs.ServicesPrefs;
import ru.ixberix.migrant.feature.services.network.ServicesRepository;
import ru.obvera.prefs.region.RegionPrefs;

public final class GetCategoriesUseCase_Factory implements Factory<GetCategoriesUseCase> {
  private final Provider<ServicesRepository> servicesRepositoryProvider;

  private final Provider<RegionPrefs> regionPrefsProvider;

  private final Provider<ServicesPrefs> servicesPrefsProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public GetCategoriesUseCase_Factory(Provider<ServicesRepository> servicesRepositoryProvider,
      Provider<RegionPrefs> regionPrefsProvider, Provider<ServicesPrefs> servicesPrefsProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.servicesRepositoryProvider = servicesRepositoryProvider;
    this.regionPrefsProvider = regionPrefsProvider;
    this.servicesPrefsProvider = servicesPrefsProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public GetCategoriesUseCase get() {
    // Java evaluates these arguments left to right: repository, region prefs, services prefs, then
    // dispatcher. If one provider throws, the later ones are never queried and no use case is
    // built. Each successful call yields a new use case.
    return newInstance(servicesRepositoryProvider.get(), regionPrefsProvider.get(), servicesPrefsProvider.get(), dispatcherProvider.get());
  }

  public static GetCategoriesUseCase_Factory create(
      Provider<ServicesRepository> servicesRepositoryProvider,
      Provider<RegionPrefs> regionPrefsProvider, Provider<ServicesPrefs> servicesPrefsProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new GetCategoriesUseCase_Factory(servicesRepositoryProvider, regionPrefsProvider, servicesPrefsProvider, dispatcherProvider);
  }

  public static GetCategoriesUseCase newInstance(ServicesRepository servicesRepository,
      RegionPrefs regionPrefs, ServicesPrefs servicesPrefs, CoroutineDispatcher dispatcher) {
    return new GetCategoriesUseCase(servicesRepository, regionPrefs, servicesPrefs, dispatcher);
  }
}
