/*
 * Supplies VerifyCaptchaUseCase built from a CaptchaRepository and a CoroutineDispatcher. The two
 * providers are held in final fields after create() or the constructor. Each get() resolves them
 * and passes both to newInstance(). The use case receives exactly what the providers return at
 * that moment.
 */
package ru.ixberix.migrant.feature.captcha.domain.usecase;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import ru.ixberix.migrant.feature.captcha.domain.repository.CaptchaRepository;

public final class VerifyCaptchaUseCase_Factory implements Factory<VerifyCaptchaUseCase> {
  private final Provider<CaptchaRepository> captchaRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public VerifyCaptchaUseCase_Factory(Provider<CaptchaRepository> captchaRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.captchaRepositoryProvider = captchaRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public VerifyCaptchaUseCase get() {
    return newInstance(captchaRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static VerifyCaptchaUseCase_Factory create(
      Provider<CaptchaRepository> captchaRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new VerifyCaptchaUseCase_Factory(captchaRepositoryProvider, dispatcherProvider);
  }

  /**
   * This static path bypasses the providers entirely; the argument order is repository, then
   * dispatcher.
   */
  public static VerifyCaptchaUseCase newInstance(CaptchaRepository captchaRepository,
      CoroutineDispatcher dispatcher) {
    return new VerifyCaptchaUseCase(captchaRepository, dispatcher);
  }
}
