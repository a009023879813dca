/*
 * Supplies RequestLoginUrlBySessionCookieUseCase instances to Dagger, wiring an auth repository, a
 * GetLoginDataUseCase and a coroutine dispatcher into its constructor. create() or the constructor
 * wraps the three providers; get() resolves each provider once per call and passes the results to
 * newInstance, the only place the constructor is invoked.
 */
package ru.ixberix.migrant.feature.auth.usecase;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import ru.ixberix.migrant.feature.auth.repository.AuthRepository;

public final class RequestLoginUrlBySessionCookieUseCase_Factory implements Factory<RequestLoginUrlBySessionCookieUseCase> {
  private final Provider<AuthRepository> repositoryProvider;

  /**
   * The nested use case also comes through a provider, so whether each get() receives a fresh or a
   * shared GetLoginDataUseCase depends on how that provider is bound.
   */
  private final Provider<GetLoginDataUseCase> getLoginDataUseCaseProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public RequestLoginUrlBySessionCookieUseCase_Factory(
      Provider<AuthRepository> repositoryProvider,
      Provider<GetLoginDataUseCase> getLoginDataUseCaseProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.repositoryProvider = repositoryProvider;
    this.getLoginDataUseCaseProvider = getLoginDataUseCaseProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public RequestLoginUrlBySessionCookieUseCase get() {
    // Argument order must match newInstance's parameters: repository, then login-data use case,
    // then dispatcher.
    return newInstance(repositoryProvider.get(), getLoginDataUseCaseProvider.get(), dispatcherProvider.get());
  }

  public static RequestLoginUrlBySessionCookieUseCase_Factory create(
      Provider<AuthRepository> repositoryProvider,
      Provider<GetLoginDataUseCase> getLoginDataUseCaseProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new RequestLoginUrlBySessionCookieUseCase_Factory(repositoryProvider, getLoginDataUseCaseProvider, dispatcherProvider);
  }

  public static RequestLoginUrlBySessionCookieUseCase newInstance(AuthRepository repository,
      GetLoginDataUseCase getLoginDataUseCase, CoroutineDispatcher dispatcher) {
    return new RequestLoginUrlBySessionCookieUseCase(repository, getLoginDataUseCase, dispatcher);
  }
}
