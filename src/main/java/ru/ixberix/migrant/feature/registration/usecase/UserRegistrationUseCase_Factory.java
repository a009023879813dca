/*
 * Creates UserRegistrationUseCase instances for Dagger from two providers, one for the
 * registration repository and one for the coroutine dispatcher. Each get() call resolves both
 * providers and forwards the results to newInstance, which invokes the constructor. create() pairs
 * the providers in a new factory. newInstance covers callers that already hold concrete
 * dependencies and have no providers.
 */
package ru.ixberix.migrant.feature.registration.usecase;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import ru.ixberix.migrant.feature.registration.repository.RegistrationRepository;

public final class UserRegistrationUseCase_Factory implements Factory<UserRegistrationUseCase> {
  private final Provider<RegistrationRepository> registrationRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public UserRegistrationUseCase_Factory(
      Provider<RegistrationRepository> registrationRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.registrationRepositoryProvider = registrationRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public UserRegistrationUseCase get() {
    // Calls both providers on each request, repository first, then dispatcher. The factory caches
    // nothing, so any reuse of instances comes from the providers themselves.
    return newInstance(registrationRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static UserRegistrationUseCase_Factory create(
      Provider<RegistrationRepository> registrationRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new UserRegistrationUseCase_Factory(registrationRepositoryProvider, dispatcherProvider);
  }

  public static UserRegistrationUseCase newInstance(RegistrationRepository registrationRepository,
      CoroutineDispatcher dispatcher) {
    return new UserRegistrationUseCase(registrationRepository, dispatcher);
  }
}
