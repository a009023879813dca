/*
 * Builds RegistrationEventHelper objects for Dagger from a registration interactor and a coroutine
 * dispatcher. The factory only stores the two providers; get resolves them in that order and
 * forwards them to newInstance, which calls the constructor.
 */
package ru.ixberix.migrant.feature.registration.domain;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class RegistrationEventHelper_Factory implements Factory<RegistrationEventHelper> {
  private final Provider<RegistrationInteractor> registrationInteractorProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public RegistrationEventHelper_Factory(
      Provider<RegistrationInteractor> registrationInteractorProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.registrationInteractorProvider = registrationInteractorProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public RegistrationEventHelper get() {
    // Every call constructs a fresh helper. Whether helpers share the interactor or dispatcher is
    // decided by the providers' bindings, not here.
    return newInstance(registrationInteractorProvider.get(), dispatcherProvider.get());
  }

  public static RegistrationEventHelper_Factory create(
      Provider<RegistrationInteractor> registrationInteractorProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new RegistrationEventHelper_Factory(registrationInteractorProvider, dispatcherProvider);
  }

  /**
   * Builds the helper directly from resolved values, with arguments in constructor order.
   */
  public static RegistrationEventHelper newInstance(
      RegistrationInteractor registrationInteractor, CoroutineDispatcher dispatcher) {
    return new RegistrationEventHelper(registrationInteractor, dispatcher);
  }
}
