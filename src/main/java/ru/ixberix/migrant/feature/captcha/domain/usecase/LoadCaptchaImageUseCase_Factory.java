/*
 * Constructs LoadCaptchaImageUseCase for injection. A component obtains the factory through
 * create(), passing one provider for the repository and one for the dispatcher. get() then asks
 * each provider for a value and routes both through newInstance(). newInstance() is the single
 * place that calls the use case constructor, so this class holds no instance of its own.
 */
package ru.ixberix.migrant.feature.captcha.domain.usecase;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import ru.ixberix.migrant.feature.captcha.domain.repository.CaptchaRepository;

public final class LoadCaptchaImageUseCase_Factory implements Factory<LoadCaptchaImageUseCase> {
  private final Provider<CaptchaRepository> captchaRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public LoadCaptchaImageUseCase_Factory(Provider<CaptchaRepository> captchaRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.captchaRepositoryProvider = captchaRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public LoadCaptchaImageUseCase get() {
    // Neither value is null-checked here; whatever the providers return goes straight to the
    // constructor.
    return newInstance(captchaRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static LoadCaptchaImageUseCase_Factory create(
      Provider<CaptchaRepository> captchaRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new LoadCaptchaImageUseCase_Factory(captchaRepositoryProvider, dispatcherProvider);
  }

  public static LoadCaptchaImageUseCase newInstance(CaptchaRepository captchaRepository,
      CoroutineDispatcher dispatcher) {
    return new LoadCaptchaImageUseCase(captchaRepository, dispatcher);
  }
}
