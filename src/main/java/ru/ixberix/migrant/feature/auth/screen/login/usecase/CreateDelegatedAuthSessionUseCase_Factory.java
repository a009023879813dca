/*
 * Builds CreateDelegatedAuthSessionUseCase instances for Dagger from two providers: one for the
 * auth repository and one for a coroutine dispatcher. The constructor stores both providers, and
 * each get call pulls a value from each one and passes them through newInstance to the use case
 * constructor.
 */
package ru.ixberix.migrant.feature.auth.screen.login.usecase;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import ru.ixberix.migrant.feature.auth.repository.AuthRepository;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class CreateDelegatedAuthSessionUseCase_Factory implements Factory<CreateDelegatedAuthSessionUseCase> {
  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public CreateDelegatedAuthSessionUseCase_Factory(Provider<AuthRepository> authRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.authRepositoryProvider = authRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public CreateDelegatedAuthSessionUseCase get() {
    // The repository is resolved before the dispatcher. Whether either value is a shared instance
    // depends on the providers passed in, not on this factory.
    return newInstance(authRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static CreateDelegatedAuthSessionUseCase_Factory create(
      Provider<AuthRepository> authRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new CreateDelegatedAuthSessionUseCase_Factory(authRepositoryProvider, dispatcherProvider);
  }

  // A static path used by get and by any caller that already holds both dependencies. It reads no
  // provider and builds a new use case each time.
  public static CreateDelegatedAuthSessionUseCase newInstance(AuthRepository authRepository,
      CoroutineDispatcher dispatcher) {
    return new CreateDelegatedAuthSessionUseCase(authRepository, dispatcher);
  }
}
