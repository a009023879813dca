/*
 * Supplies FindSnilsUseCase instances to Dagger. The factory keeps providers for the registration
 * repository and the coroutine dispatcher. Each get() call reads both providers and hands the
 * values to newInstance, which runs the constructor. create() builds the factory from the two
 * providers, and newInstance lets code that already has both dependencies construct the use case
 * directly.
 */
package ru.ixberix.migrant.feature.registration.usecase;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import ru.ixberix.migrant.feature.registration.repository.RegistrationRepository;

public final class FindSnilsUseCase_Factory implements Factory<FindSnilsUseCase> {
  private final Provider<RegistrationRepository> registrationRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public FindSnilsUseCase_Factory(
      Provider<RegistrationRepository> registrationRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.registrationRepositoryProvider = registrationRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public FindSnilsUseCase get() {
    // Reads a fresh value from each provider on every call, so one factory can yield many use
    // cases. Whether their repository and dispatcher are shared depends on the providers' scoping.
    return newInstance(registrationRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static FindSnilsUseCase_Factory create(
      Provider<RegistrationRepository> registrationRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new FindSnilsUseCase_Factory(registrationRepositoryProvider, dispatcherProvider);
  }

  public static FindSnilsUseCase newInstance(RegistrationRepository registrationRepository,
      CoroutineDispatcher dispatcher) {
    return new FindSnilsUseCase(registrationRepository, dispatcher);
  }
}
