/*
 * Builds FindEmailUseCase instances for Dagger from two providers, one for the registration
 * repository and one for the coroutine dispatcher. Each get() call reads both providers and passes
 * the values to newInstance, which calls the use case constructor. create() wraps a pair of
 * providers in a new factory. newInstance serves callers that already hold both dependencies and
 * need no providers.
 */
package ru.ixberix.migrant.feature.registration.usecase;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import ru.ixberix.migrant.feature.registration.repository.RegistrationRepository;

public final class FindEmailUseCase_Factory implements Factory<FindEmailUseCase> {
  private final Provider<RegistrationRepository> registrationRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public FindEmailUseCase_Factory(
      Provider<RegistrationRepository> registrationRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.registrationRepositoryProvider = registrationRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public FindEmailUseCase get() {
    // Providers are read in constructor-argument order, repository first. Whether the values are
    // shared or new depends on how each provider is scoped.
    return newInstance(registrationRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static FindEmailUseCase_Factory create(
      Provider<RegistrationRepository> registrationRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new FindEmailUseCase_Factory(registrationRepositoryProvider, dispatcherProvider);
  }

  public static FindEmailUseCase newInstance(RegistrationRepository registrationRepository,
      CoroutineDispatcher dispatcher) {
    return new FindEmailUseCase(registrationRepository, dispatcher);
  }
}
