/*
 * Supplies SaveMobilePhoneUseCase instances, which depend on a profile repository, another use
 * case that checks the mobile phone status, an injected Duration for the code refresh timeout,
 * profile preferences and a coroutine dispatcher. The five providers are stored at construction.
 * get() resolves each of them in that order and passes the results to newInstance, which calls the
 * use case constructor. Each get() call therefore builds a new SaveMobilePhoneUseCase.
 */
package ru.ixberix.migrant.feature.profile.domain.usecase;

import dagger.internal.Factory;

import java.time.Duration;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import ru.ixberix.migrant.data.prefs.ProfilePrefs;
import ru.ixberix.migrant.data.profile.EsiaProfileRepository;

public final class SaveMobilePhoneUseCase_Factory implements Factory<SaveMobilePhoneUseCase> {
  private final Provider<EsiaProfileRepository> profileRepositoryProvider;

  /**
   * The status check is itself a use case drawn from the injection graph. Each get() here also
   * asks this provider for a CheckMobilePhoneStatusUseCase, so a failure in building that use case
   * surfaces from this factory too.
   */
  private final Provider<CheckMobilePhoneStatusUseCase> checkMobilePhoneStatusUseCaseProvider;

  private final Provider<Duration> codeRefreshTimeoutProvider;

  private final Provider<ProfilePrefs> profilePrefsProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public SaveMobilePhoneUseCase_Factory(Provider<EsiaProfileRepository> profileRepositoryProvider,
      Provider<CheckMobilePhoneStatusUseCase> checkMobilePhoneStatusUseCaseProvider,
      Provider<Duration> codeRefreshTimeoutProvider, Provider<ProfilePrefs> profilePrefsProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.profileRepositoryProvider = profileRepositoryProvider;
    this.checkMobilePhoneStatusUseCaseProvider = checkMobilePhoneStatusUseCaseProvider;
    this.codeRefreshTimeoutProvider = codeRefreshTimeoutProvider;
    this.profilePrefsProvider = profilePrefsProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public SaveMobilePhoneUseCase get() {
    return newInstance(profileRepositoryProvider.get(), checkMobilePhoneStatusUseCaseProvider.get(), codeRefreshTimeoutProvider.get(), profilePrefsProvider.get(), dispatcherProvider.get());
  }

  public static SaveMobilePhoneUseCase_Factory create(
      Provider<EsiaProfileRepository> profileRepositoryProvider,
      Provider<CheckMobilePhoneStatusUseCase> checkMobilePhoneStatusUseCaseProvider,
      Provider<Duration> codeRefreshTimeoutProvider, Provider<ProfilePrefs> profilePrefsProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new SaveMobilePhoneUseCase_Factory(profileRepositoryProvider, checkMobilePhoneStatusUseCaseProvider, codeRefreshTimeoutProvider, profilePrefsProvider, dispatcherProvider);
  }

  /**
   * Parameter order is repository, status check, timeout, prefs, dispatcher. Here the timeout
   * comes before the prefs, unlike in RefreshVerificationCodeUseCase, so calls copied between the
   * two must be reordered.
   */
  public static SaveMobilePhoneUseCase newInstance(EsiaProfileRepository profileRepository,
      CheckMobilePhoneStatusUseCase checkMobilePhoneStatusUseCase, Duration codeRefreshTimeout,
      ProfilePrefs profilePrefs, CoroutineDispatcher dispatcher) {
    return new SaveMobilePhoneUseCase(profileRepository, checkMobilePhoneStatusUseCase, codeRefreshTimeout, profilePrefs, dispatcher);
  }
}
