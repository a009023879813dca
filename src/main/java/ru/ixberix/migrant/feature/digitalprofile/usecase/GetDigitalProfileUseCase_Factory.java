/*
 * Builds GetDigitalProfileUseCase objects for Dagger from four dependencies: a coroutine
 * dispatcher, the profile repository, the profile database and a localization provider. get()
 * takes one value from each provider and passes them to the constructor through newInstance, while
 * create only wraps the providers.
 */
package ru.ixberix.migrant.feature.digitalprofile.usecase;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import ru.ixberix.migrant.core.localization.domain.api.LocalizationProvider;
import ru.ixberix.migrant.feature.digitalprofile.repository.DigitalProfileRepository;
import ru.ixberix.migrant.feature.digitalprofiledata.storage.DigitalProfileDatabase;

public final class GetDigitalProfileUseCase_Factory implements Factory<GetDigitalProfileUseCase> {
  /**
   * The dispatcher is handed to the use case unchanged, and this factory does not choose which
   * dispatcher it is.
   */
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private final Provider<DigitalProfileRepository> repositoryProvider;

  /**
   * Supplies the DigitalProfileDatabase that the use case receives under the parameter name
   * storage.
   */
  private final Provider<DigitalProfileDatabase> storageProvider;

  private final Provider<LocalizationProvider> localizationProvider;

  public GetDigitalProfileUseCase_Factory(Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<DigitalProfileRepository> repositoryProvider,
      Provider<DigitalProfileDatabase> storageProvider,
      Provider<LocalizationProvider> localizationProvider) {
    this.dispatcherProvider = dispatcherProvider;
    this.repositoryProvider = repositoryProvider;
    this.storageProvider = storageProvider;
    this.localizationProvider = localizationProvider;
  }

  @Override
  public GetDigitalProfileUseCase get() {
    // The providers are called in constructor order on every get(), so whether use cases share a
    // repository or database depends on the providers' scoping.
    return newInstance(dispatcherProvider.get(), repositoryProvider.get(), storageProvider.get(), localizationProvider.get());
  }

  public static GetDigitalProfileUseCase_Factory create(
      Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<DigitalProfileRepository> repositoryProvider,
      Provider<DigitalProfileDatabase> storageProvider,
      Provider<LocalizationProvider> localizationProvider) {
    // A new factory is made each time, and none of the providers is called here.
    return new GetDigitalProfileUseCase_Factory(dispatcherProvider, repositoryProvider, storageProvider, localizationProvider);
  }

  public static GetDigitalProfileUseCase newInstance(CoroutineDispatcher dispatcher,
      DigitalProfileRepository repository, DigitalProfileDatabase storage,
      LocalizationProvider localizationProvider) {
    // Argument order must match the constructor: dispatcher, repository, storage, then
    // localization.
    return new GetDigitalProfileUseCase(dispatcher, repository, storage, localizationProvider);
  }
}
