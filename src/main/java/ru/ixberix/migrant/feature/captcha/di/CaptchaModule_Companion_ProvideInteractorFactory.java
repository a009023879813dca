/*
 * Supplies a CaptchaInteractor to Dagger from eight dependencies: a LanguageRepository, a
 * CaptchaRepository and six captcha use cases. The constructor or create() stores one Provider per
 * dependency. Then get() resolves all eight and hands them to provideInteractor, which forwards
 * them by position to CaptchaModule.Companion.provideInteractor and rejects a null result. The
 * factory keeps no other state, so each get() returns whatever the module method returns for that
 * call.
 */
package ru.ixberix.migrant.feature.captcha.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.ixberix.migrant.core.localization.domain.api.LanguageRepository;
import ru.ixberix.migrant.feature.captcha.domain.interactor.CaptchaInteractor;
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
    "KotlinInternalInJava",
    "cast"
})
public final class CaptchaModule_Companion_ProvideInteractorFactory implements Factory<CaptchaInteractor> {
  // There is one provider per parameter of the module method, and the field order mirrors that
  // method's parameter order.
  private final Provider<LanguageRepository> languageRepositoryProvider;

  private final Provider<CaptchaRepository> repositoryProvider;

  // Holds the InitCaptchaUseCase, which is passed on as the module method's third argument, the
  // one named useCase.
  private final Provider<InitCaptchaUseCase> useCaseProvider;

  private final Provider<LoadCaptchaImageUseCase> loadImageCaseProvider;

  private final Provider<RenewCaptchaUseCase> renewCaptchaUseCaseProvider;

  private final Provider<VerifyCaptchaUseCase> verifyCaptchaUseCaseProvider;

  private final Provider<SendVerifyTokenUseCase> sendVerifyTokenUseCaseProvider;

  private final Provider<LoadVoiceUseCase> loadVoiceUseCaseProvider;

  // Only stores the providers and calls none of them, so no dependency is resolved until get()
  // runs.
  public CaptchaModule_Companion_ProvideInteractorFactory(
      Provider<LanguageRepository> languageRepositoryProvider,
      Provider<CaptchaRepository> repositoryProvider, Provider<InitCaptchaUseCase> useCaseProvider,
      Provider<LoadCaptchaImageUseCase> loadImageCaseProvider,
      Provider<RenewCaptchaUseCase> renewCaptchaUseCaseProvider,
      Provider<VerifyCaptchaUseCase> verifyCaptchaUseCaseProvider,
      Provider<SendVerifyTokenUseCase> sendVerifyTokenUseCaseProvider,
      Provider<LoadVoiceUseCase> loadVoiceUseCaseProvider) {
    this.languageRepositoryProvider = languageRepositoryProvider;
    this.repositoryProvider = repositoryProvider;
    this.useCaseProvider = useCaseProvider;
    this.loadImageCaseProvider = loadImageCaseProvider;
    this.renewCaptchaUseCaseProvider = renewCaptchaUseCaseProvider;
    this.verifyCaptchaUseCaseProvider = verifyCaptchaUseCaseProvider;
    this.sendVerifyTokenUseCaseProvider = sendVerifyTokenUseCaseProvider;
    this.loadVoiceUseCaseProvider = loadVoiceUseCaseProvider;
  }

  @Override
  public CaptchaInteractor get() {
    // The providers are queried left to right in parameter order on every call, and nothing is
    // cached here. Whether a dependency is fresh or shared depends only on that provider's own
    // binding. If any provider throws, the module method is never reached.
    return provideInteractor(languageRepositoryProvider.get(), repositoryProvider.get(), useCaseProvider.get(), loadImageCaseProvider.get(), renewCaptchaUseCaseProvider.get(), verifyCaptchaUseCaseProvider.get(), sendVerifyTokenUseCaseProvider.get(), loadVoiceUseCaseProvider.get());
  }

  // Works the same as the constructor and takes the same eight providers in the same order.
  public static CaptchaModule_Companion_ProvideInteractorFactory create(
      Provider<LanguageRepository> languageRepositoryProvider,
      Provider<CaptchaRepository> repositoryProvider, Provider<InitCaptchaUseCase> useCaseProvider,
      Provider<LoadCaptchaImageUseCase> loadImageCaseProvider,
      Provider<RenewCaptchaUseCase> renewCaptchaUseCaseProvider,
      Provider<VerifyCaptchaUseCase> verifyCaptchaUseCaseProvider,
      Provider<SendVerifyTokenUseCase> sendVerifyTokenUseCaseProvider,
      Provider<LoadVoiceUseCase> loadVoiceUseCaseProvider) {
    return new CaptchaModule_Companion_ProvideInteractorFactory(languageRepositoryProvider, repositoryProvider, useCaseProvider, loadImageCaseProvider, renewCaptchaUseCaseProvider, verifyCaptchaUseCaseProvider, sendVerifyTokenUseCaseProvider, loadVoiceUseCaseProvider);
  }

  // Lets a caller that already holds the eight dependencies get an interactor without Providers.
  // checkNotNullFromProvides throws NullPointerException when the module method returns null, so a
  // caller never receives a null interactor from here.
  public static CaptchaInteractor provideInteractor(LanguageRepository languageRepository,
      CaptchaRepository repository, InitCaptchaUseCase useCase,
      LoadCaptchaImageUseCase loadImageCase, RenewCaptchaUseCase renewCaptchaUseCase,
      VerifyCaptchaUseCase verifyCaptchaUseCase, SendVerifyTokenUseCase sendVerifyTokenUseCase,
      LoadVoiceUseCase loadVoiceUseCase) {
    return Preconditions.checkNotNullFromProvides(CaptchaModule.Companion.provideInteractor(languageRepository, repository, useCase, loadImageCase, renewCaptchaUseCase, verifyCaptchaUseCase, sendVerifyTokenUseCase, loadVoiceUseCase));
  }
}
