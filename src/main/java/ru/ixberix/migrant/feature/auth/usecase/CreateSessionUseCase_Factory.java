/*
 * Builds CreateSessionUseCase instances from four providers: the auth repository, the current
 * Session, its SessionStorage and a coroutine dispatcher. The constructor and create only keep the
 * providers. Each get resolves them in that order and passes them through newInstance to the use
 * case constructor, so each use case is wired to whichever session and storage objects the
 * providers return at that moment.
 */
package ru.ixberix.migrant.feature.auth.usecase;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import ru.ixberix.migrant.data.auth.Session;
import ru.ixberix.migrant.data.auth.SessionStorage;
import ru.ixberix.migrant.feature.auth.repository.AuthRepository;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class CreateSessionUseCase_Factory implements Factory<CreateSessionUseCase> {
  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<Session> sessionProvider;

  private final Provider<SessionStorage> sessionStorageProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public CreateSessionUseCase_Factory(Provider<AuthRepository> authRepositoryProvider,
      Provider<Session> sessionProvider, Provider<SessionStorage> sessionStorageProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.authRepositoryProvider = authRepositoryProvider;
    this.sessionProvider = sessionProvider;
    this.sessionStorageProvider = sessionStorageProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public CreateSessionUseCase get() {
    // A new use case is built on every call. Whether Session and SessionStorage are the same
    // objects that other consumers, such as SetupPinViewModel, receive depends on how their
    // providers are bound.
    return newInstance(authRepositoryProvider.get(), sessionProvider.get(), sessionStorageProvider.get(), dispatcherProvider.get());
  }

  public static CreateSessionUseCase_Factory create(
      Provider<AuthRepository> authRepositoryProvider, Provider<Session> sessionProvider,
      Provider<SessionStorage> sessionStorageProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new CreateSessionUseCase_Factory(authRepositoryProvider, sessionProvider, sessionStorageProvider, dispatcherProvider);
  }

  // Passes resolved values straight to the constructor with no checks. The parameter order must
  // match CreateSessionUseCase.
  public static CreateSessionUseCase newInstance(AuthRepository authRepository, Session session,
      SessionStorage sessionStorage, CoroutineDispatcher dispatcher) {
    return new CreateSessionUseCase(authRepository, session, sessionStorage, dispatcher);
  }
}
