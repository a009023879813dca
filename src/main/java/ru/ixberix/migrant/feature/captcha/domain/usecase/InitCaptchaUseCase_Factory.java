/*
 * Supplies InitCaptchaUseCase objects, each built from a CaptchaRepository and a
 * CoroutineDispatcher. The factory keeps the two providers given to create() or the constructor.
 * It resolves both providers on every get(), so each call yields a new use case. newInstance() is
 * the direct path when both values are already at hand.
 */
package ru.ixberix.migrant.feature.captcha.domain.usecase;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import ru.ixberix.migrant.feature.captcha.domain.repository.CaptchaRepository;

public final class InitCaptchaUseCase_Factory implements Factory<InitCaptchaUseCase> {
  private final Provider<CaptchaRepository> captchaRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public InitCaptchaUseCase_Factory(Provider<CaptchaRepository> captchaRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.captchaRepositoryProvider = captchaRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public InitCaptchaUseCase get() {
    // The repository goes first and the dispatcher second, matching the use case's constructor;
    // nothing is cached between calls.
    return newInstance(captchaRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static InitCaptchaUseCase_Factory create(
      Provider<CaptchaRepository> captchaRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new InitCaptchaUseCase_Factory(captchaRepositoryProvider, dispatcherProvider);
  }

  public static InitCaptchaUseCase newInstance(CaptchaRepository captchaRepository,
      CoroutineDispatcher dispatcher) {
    return new InitCaptchaUseCase(captchaRepository, dispatcher);
  }
}
