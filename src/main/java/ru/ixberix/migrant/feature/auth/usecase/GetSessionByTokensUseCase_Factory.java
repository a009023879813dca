/*
 * Builds GetSessionByTokensUseCase instances from three providers: a SaveAuthTokensUseCase, the
 * Session and a coroutine dispatcher. The constructor and create only store the providers. Each
 * get resolves them in that order and hands them to newInstance, so the token-saving use case is
 * obtained through its own provider at call time.
 */
package ru.ixberix.migrant.feature.auth.usecase;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import ru.ixberix.migrant.data.auth.Session;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class GetSessionByTokensUseCase_Factory implements Factory<GetSessionByTokensUseCase> {
  // Holds a provider of another use case, deferring its construction until get runs.
  private final Provider<SaveAuthTokensUseCase> saveAuthTokensUseCaseProvider;

  private final Provider<Session> sessionProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public GetSessionByTokensUseCase_Factory(
      Provider<SaveAuthTokensUseCase> saveAuthTokensUseCaseProvider,
      Provider<Session> sessionProvider, Provider<CoroutineDispatcher> dispatcherProvider) {
    this.saveAuthTokensUseCaseProvider = saveAuthTokensUseCaseProvider;
    this.sessionProvider = sessionProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public GetSessionByTokensUseCase get() {
    // Resolves the token-saving use case, then the session, then the dispatcher, and builds a new
    // use case from them on every call.
    return newInstance(saveAuthTokensUseCaseProvider.get(), sessionProvider.get(), dispatcherProvider.get());
  }

  public static GetSessionByTokensUseCase_Factory create(
      Provider<SaveAuthTokensUseCase> saveAuthTokensUseCaseProvider,
      Provider<Session> sessionProvider, Provider<CoroutineDispatcher> dispatcherProvider) {
    return new GetSessionByTokensUseCase_Factory(saveAuthTokensUseCaseProvider, sessionProvider, dispatcherProvider);
  }

  public static GetSessionByTokensUseCase newInstance(
      SaveAuthTokensUseCase saveAuthTokensUseCase, Session session,
      CoroutineDispatcher dispatcher) {
    return new GetSessionByTokensUseCase(saveAuthTokensUseCase, session, dispatcher);
  }
}
