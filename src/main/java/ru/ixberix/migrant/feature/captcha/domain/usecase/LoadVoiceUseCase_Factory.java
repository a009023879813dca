/*
 * Provides LoadVoiceUseCase with a CaptchaRepository and a CoroutineDispatcher. Both arrive as
 * providers and are kept in final fields. get() resolves them at call time rather than at
 * construction, so the providers alone decide whether separate use cases share one repository or
 * one dispatcher.
 */
package ru.ixberix.migrant.feature.captcha.domain.usecase;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import ru.ixberix.migrant.feature.captcha.domain.repository.CaptchaRepository;

public final class LoadVoiceUseCase_Factory implements Factory<LoadVoiceUseCase> {
  private final Provider<CaptchaRepository> captchaRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public LoadVoiceUseCase_Factory(Provider<CaptchaRepository> captchaRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.captchaRepositoryProvider = captchaRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public LoadVoiceUseCase get() {
    // A new LoadVoiceUseCase is made on every call, because newInstance always uses new; the
    // repository is requested before the dispatcher.
    return newInstance(captchaRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static LoadVoiceUseCase_Factory create(
      Provider<CaptchaRepository> captchaRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new LoadVoiceUseCase_Factory(captchaRepositoryProvider, dispatcherProvider);
  }

  public static LoadVoiceUseCase newInstance(CaptchaRepository captchaRepository,
      CoroutineDispatcher dispatcher) {
    return new LoadVoiceUseCase(captchaRepository, dispatcher);
  }
}
