/*
 * Produces RefreshVerificationCodeUseCase objects from four providers: a profile repository,
 * profile preferences, a java.time Duration for the code refresh timeout and a coroutine
 * dispatcher. The providers are kept from construction. get() resolves each of them and passes the
 * values through newInstance to the use case constructor, yielding a new instance per call.
 */
package ru.ixberix.migrant.feature.profile.domain.usecase;

import dagger.internal.Factory;

import java.time.Duration;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import ru.ixberix.migrant.data.prefs.ProfilePrefs;
import ru.ixberix.migrant.data.profile.EsiaProfileRepository;

public final class RefreshVerificationCodeUseCase_Factory implements Factory<RefreshVerificationCodeUseCase> {
  private final Provider<EsiaProfileRepository> profileRepositoryProvider;

  private final Provider<ProfilePrefs> profilePrefsProvider;

  /**
   * The timeout is injected as a Duration, so its length comes from whichever binding supplies it.
   * Duration is immutable, so one value can be passed to many use cases without any of them
   * changing it.
   */
  private final Provider<Duration> codeRefreshTimeoutProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public RefreshVerificationCodeUseCase_Factory(
      Provider<EsiaProfileRepository> profileRepositoryProvider,
      Provider<ProfilePrefs> profilePrefsProvider,
      Provider<Duration> codeRefreshTimeoutProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.profileRepositoryProvider = profileRepositoryProvider;
    this.profilePrefsProvider = profilePrefsProvider;
    this.codeRefreshTimeoutProvider = codeRefreshTimeoutProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public RefreshVerificationCodeUseCase get() {
    return newInstance(profileRepositoryProvider.get(), profilePrefsProvider.get(), codeRefreshTimeoutProvider.get(), dispatcherProvider.get());
  }

  public static RefreshVerificationCodeUseCase_Factory create(
      Provider<EsiaProfileRepository> profileRepositoryProvider,
      Provider<ProfilePrefs> profilePrefsProvider, Provider<Duration> codeRefreshTimeoutProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new RefreshVerificationCodeUseCase_Factory(profileRepositoryProvider, profilePrefsProvider, codeRefreshTimeoutProvider, dispatcherProvider);
  }

  /**
   * Arguments run repository, prefs, timeout, dispatcher, matching the use case constructor.
   * SaveMobilePhoneUseCase puts its timeout before its prefs.
   */
  public static RefreshVerificationCodeUseCase newInstance(EsiaProfileRepository profileRepository,
      ProfilePrefs profilePrefs, Duration codeRefreshTimeout, CoroutineDispatcher dispatcher) {
    return new RefreshVerificationCodeUseCase(profileRepository, profilePrefs, codeRefreshTimeout, dispatcher);
  }
}
