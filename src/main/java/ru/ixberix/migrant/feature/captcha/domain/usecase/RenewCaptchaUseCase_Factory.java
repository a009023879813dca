/*
 * Creates RenewCaptchaUseCase instances on demand. The two providers, for the CaptchaRepository
 * and the CoroutineDispatcher, are fixed at construction. Each get() resolves both providers and
 * forwards the results in constructor order. A caller can reach the same result without providers
 * through the static newInstance().
 */
package ru.ixberix.migrant.feature.captcha.domain.usecase;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import ru.ixberix.migrant.feature.captcha.domain.repository.CaptchaRepository;

public final class RenewCaptchaUseCase_Factory implements Factory<RenewCaptchaUseCase> {
  private final Provider<CaptchaRepository> captchaRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public RenewCaptchaUseCase_Factory(Provider<CaptchaRepository> captchaRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.captchaRepositoryProvider = captchaRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public RenewCaptchaUseCase get() {
    return newInstance(captchaRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static RenewCaptchaUseCase_Factory create(
      Provider<CaptchaRepository> captchaRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new RenewCaptchaUseCase_Factory(captchaRepositoryProvider, dispatcherProvider);
  }

  /**
   * This is static so code already holding a repository and a dispatcher can build the use case
   * without a factory instance.
   */
  public static RenewCaptchaUseCase newInstance(CaptchaRepository captchaRepository,
      CoroutineDispatcher dispatcher) {
    return new RenewCaptchaUseCase(captchaRepository, dispatcher);
  }
}
