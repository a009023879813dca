/*
 * Builds CaptchaInteractorImpl instances for Dagger by calling its constructor directly with eight
 * dependencies: a language repository, a captcha repository and six captcha use cases. The
 * constructor or create() captures one Provider per dependency. Then get() resolves them all, and
 * newInstance() passes them by position to the CaptchaInteractorImpl constructor. Unlike a factory
 * that wraps a provides method, this one applies no null check to the result, since a constructor
 * call cannot yield null.
 */
package ru.ixberix.migrant.feature.captcha.domain.interactor;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.ixberix.migrant.core.localization.domain.api.LanguageRepository;
import ru.ixberix.migrant.feature.captcha.domain.repository.CaptchaRepository;
import ru.ixberix.migrant.feature.captcha.domain.usecase.InitCaptchaUseCase;
import ru.ixberix.migrant.feature.captcha.domain.usecase.LoadCaptchaImageUseCase;
import ru.ixberix.migrant.feature.captcha.domain.usecase.LoadVoiceUseCase;
import ru.ixberix.migrant.feature.captcha.domain.usecase.RenewCaptchaUseCase;
import ru.ixberix.migrant.feature.captcha.domain.usecase.SendVerifyTokenUseCase;
import ru.ixberix.migrant.feature.captcha.domain.usecase.VerifyCaptchaUseCase;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class CaptchaInteractorImpl_Factory implements Factory<CaptchaInteractorImpl> {
  // The eight provider fields follow the CaptchaInteractorImpl constructor's parameter order,
  // which get() reproduces when it resolves them.
  private final Provider<LanguageRepository> languageRepositoryProvider;

  private final Provider<CaptchaRepository> repositoryProvider;

  private final Provider<InitCaptchaUseCase> initCaptchaUseCaseProvider;

  private final Provider<LoadCaptchaImageUseCase> loadImageUseCaseProvider;

  private final Provider<RenewCaptchaUseCase> renewCaptchaUseCaseProvider;

  private final Provider<VerifyCaptchaUseCase> verifyCaptchaUseCaseProvider;

  private final Provider<SendVerifyTokenUseCase> sendVerifyTokenUseCaseProvider;

  private final Provider<LoadVoiceUseCase> loadVoiceUseCaseProvider;

  // Only stores the providers and queries none of them, so creating the factory does not create
  // any dependency.
  public CaptchaInteractorImpl_Factory(Provider<LanguageRepository> languageRepositoryProvider,
      Provider<CaptchaRepository> repositoryProvider,
      Provider<InitCaptchaUseCase> initCaptchaUseCaseProvider,
      Provider<LoadCaptchaImageUseCase> loadImageUseCaseProvider,
      Provider<RenewCaptchaUseCase> renewCaptchaUseCaseProvider,
      Provider<VerifyCaptchaUseCase> verifyCaptchaUseCaseProvider,
      Provider<SendVerifyTokenUseCase> sendVerifyTokenUseCaseProvider,
      Provider<LoadVoiceUseCase> loadVoiceUseCaseProvider) {
    this.languageRepositoryProvider = languageRepositoryProvider;
    this.repositoryProvider = repositoryProvider;
    this.initCaptchaUseCaseProvider = initCaptchaUseCaseProvider;
    this.loadImageUseCaseProvider = loadImageUseCaseProvider;
    this.renewCaptchaUseCaseProvider = renewCaptchaUseCaseProvider;
    this.verifyCaptchaUseCaseProvider = verifyCaptchaUseCaseProvider;
    this.sendVerifyTokenUseCaseProvider = sendVerifyTokenUseCaseProvider;
    this.loadVoiceUseCaseProvider = loadVoiceUseCaseProvider;
  }

  @Override
  public CaptchaInteractorImpl get() {
    // Each call asks all eight providers again and constructs a new CaptchaInteractorImpl. If a
    // provider throws, no interactor is built and the exception reaches the caller.
    return newInstance(languageRepositoryProvider.get(), repositoryProvider.get(), initCaptchaUseCaseProvider.get(), loadImageUseCaseProvider.get(), renewCaptchaUseCaseProvider.get(), verifyCaptchaUseCaseProvider.get(), sendVerifyTokenUseCaseProvider.get(), loadVoiceUseCaseProvider.get());
  }

  // A static alternative to the constructor that takes the providers in the same order and does
  // nothing else.
  public static CaptchaInteractorImpl_Factory create(
      Provider<LanguageRepository> languageRepositoryProvider,
      Provider<CaptchaRepository> repositoryProvider,
      Provider<InitCaptchaUseCase> initCaptchaUseCaseProvider,
      Provider<LoadCaptchaImageUseCase> loadImageUseCaseProvider,
      Provider<RenewCaptchaUseCase> renewCaptchaUseCaseProvider,
      Provider<VerifyCaptchaUseCase> verifyCaptchaUseCaseProvider,
      Provider<SendVerifyTokenUseCase> sendVerifyTokenUseCaseProvider,
      Provider<LoadVoiceUseCase> loadVoiceUseCaseProvider) {
    return new CaptchaInteractorImpl_Factory(languageRepositoryProvider, repositoryProvider, initCaptchaUseCaseProvider, loadImageUseCaseProvider, renewCaptchaUseCaseProvider, verifyCaptchaUseCaseProvider, sendVerifyTokenUseCaseProvider, loadVoiceUseCaseProvider);
  }

  // Lets callers that already hold resolved dependencies build the interactor without Providers.
  // The arguments go straight to the constructor in the listed order, and no null check is made on
  // them here.
  public static CaptchaInteractorImpl newInstance(LanguageRepository languageRepository,
      CaptchaRepository repository, InitCaptchaUseCase initCaptchaUseCase,
      LoadCaptchaImageUseCase loadImageUseCase, RenewCaptchaUseCase renewCaptchaUseCase,
      VerifyCaptchaUseCase verifyCaptchaUseCase, SendVerifyTokenUseCase sendVerifyTokenUseCase,
      LoadVoiceUseCase loadVoiceUseCase) {
    return new CaptchaInteractorImpl(languageRepository, repository, initCaptchaUseCase, loadImageUseCase, renewCaptchaUseCase, verifyCaptchaUseCase, sendVerifyTokenUseCase, loadVoiceUseCase);
  }
}
