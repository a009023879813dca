/*
 * Creates AuthInteractorImpl for Dagger, wiring in a login-URL use case, a session-by-tokens use
 * case, a health-check event use case and an AuthController. get resolves the three use cases at
 * once but passes the AuthController provider through unresolved, so the interactor gets a
 * controller only when it calls that provider itself. Every get call builds a new interactor.
 */
package ru.ixberix.migrant.feature.auth.screen.auth;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.welsatec.contracts.esia_auth.AuthController;
import ru.ixberix.migrant.feature.auth.usecase.GetSessionByTokensUseCase;
import ru.ixberix.migrant.feature.auth.usecase.RequestLoginUrlUseCase;
import ru.obvera.trust.crypto.base.screens.domain.SendTcbEventHealthCheckUseCase;

public final class AuthInteractorImpl_Factory implements Factory<AuthInteractorImpl> {
  /**
   * Feeds the first constructor argument, which newInstance names signUseCase and whose type is
   * RequestLoginUrlUseCase.
   */
  private final Provider<RequestLoginUrlUseCase> signUseCaseProvider;

  private final Provider<GetSessionByTokensUseCase> getSessionByTokensUseCaseProvider;

  private final Provider<SendTcbEventHealthCheckUseCase> sendTcbEventHealthCheckUseCaseProvider;

  private final Provider<AuthController> authControllerProvider;

  public AuthInteractorImpl_Factory(Provider<RequestLoginUrlUseCase> signUseCaseProvider,
      Provider<GetSessionByTokensUseCase> getSessionByTokensUseCaseProvider,
      Provider<SendTcbEventHealthCheckUseCase> sendTcbEventHealthCheckUseCaseProvider,
      Provider<AuthController> authControllerProvider) {
    this.signUseCaseProvider = signUseCaseProvider;
    this.getSessionByTokensUseCaseProvider = getSessionByTokensUseCaseProvider;
    this.sendTcbEventHealthCheckUseCaseProvider = sendTcbEventHealthCheckUseCaseProvider;
    this.authControllerProvider = authControllerProvider;
  }

  @Override
  public AuthInteractorImpl get() {
    // authControllerProvider is passed without get(), matching the Provider<AuthController>
    // parameter of newInstance and of the interactor constructor. The other three providers are
    // resolved before construction, left to right.
    return newInstance(signUseCaseProvider.get(), getSessionByTokensUseCaseProvider.get(), sendTcbEventHealthCheckUseCaseProvider.get(), authControllerProvider);
  }

  public static AuthInteractorImpl_Factory create(
      Provider<RequestLoginUrlUseCase> signUseCaseProvider,
      Provider<GetSessionByTokensUseCase> getSessionByTokensUseCaseProvider,
      Provider<SendTcbEventHealthCheckUseCase> sendTcbEventHealthCheckUseCaseProvider,
      Provider<AuthController> authControllerProvider) {
    return new AuthInteractorImpl_Factory(signUseCaseProvider, getSessionByTokensUseCaseProvider, sendTcbEventHealthCheckUseCaseProvider, authControllerProvider);
  }

  public static AuthInteractorImpl newInstance(RequestLoginUrlUseCase signUseCase,
      GetSessionByTokensUseCase getSessionByTokensUseCase,
      SendTcbEventHealthCheckUseCase sendTcbEventHealthCheckUseCase,
      Provider<AuthController> authControllerProvider) {
    return new AuthInteractorImpl(signUseCase, getSessionByTokensUseCase, sendTcbEventHealthCheckUseCase, authControllerProvider);
  }
}
