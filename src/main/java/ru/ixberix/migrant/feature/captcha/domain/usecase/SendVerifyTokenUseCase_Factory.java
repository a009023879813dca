/*
 * Produces SendVerifyTokenUseCase objects for the injection graph. The factory pairs a
 * CaptchaRepository provider with a CoroutineDispatcher provider. On each get() it resolves both
 * and constructs a fresh use case through newInstance(). create() and the public constructor both
 * just store the two providers, and neither one resolves them early.
 */
package ru.ixberix.migrant.feature.captcha.domain.usecase;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import ru.ixberix.migrant.feature.captcha.domain.repository.CaptchaRepository;

public final class SendVerifyTokenUseCase_Factory implements Factory<SendVerifyTokenUseCase> {
  private final Provider<CaptchaRepository> captchaRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public SendVerifyTokenUseCase_Factory(Provider<CaptchaRepository> captchaRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.captchaRepositoryProvider = captchaRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public SendVerifyTokenUseCase get() {
    // The providers are queried lazily here rather than in the constructor, so their values are
    // fetched only when a use case is actually requested.
    return newInstance(captchaRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static SendVerifyTokenUseCase_Factory create(
      Provider<CaptchaRepository> captchaRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new SendVerifyTokenUseCase_Factory(captchaRepositoryProvider, dispatcherProvider);
  }

  public static SendVerifyTokenUseCase newInstance(CaptchaRepository captchaRepository,
      CoroutineDispatcher dispatcher) {
    return new SendVerifyTokenUseCase(captchaRepository, dispatcher);
  }
}
