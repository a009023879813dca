/*
 * Wires CheckVerificationCodeUseCase for Dagger from an EsiaProfileRepository, ProfilePrefs and a
 * CoroutineDispatcher. create() captures the three providers, which are resolved only when get()
 * runs. newInstance then passes them by position to the constructor, and a new use case is
 * returned.
 */
package ru.ixberix.migrant.feature.profile.domain.usecase;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import ru.ixberix.migrant.data.prefs.ProfilePrefs;
import ru.ixberix.migrant.data.profile.EsiaProfileRepository;

public final class CheckVerificationCodeUseCase_Factory implements Factory<CheckVerificationCodeUseCase> {
  /**
   * Repository provider for the first constructor argument; it is asked again on every get().
   */
  private final Provider<EsiaProfileRepository> profileRepositoryProvider;

  private final Provider<ProfilePrefs> profilePrefsProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public CheckVerificationCodeUseCase_Factory(
      Provider<EsiaProfileRepository> profileRepositoryProvider,
      Provider<ProfilePrefs> profilePrefsProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.profileRepositoryProvider = profileRepositoryProvider;
    this.profilePrefsProvider = profilePrefsProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public CheckVerificationCodeUseCase get() {
    // If any provider throws, no use case is built and the exception reaches the caller of get().
    return newInstance(profileRepositoryProvider.get(), profilePrefsProvider.get(), dispatcherProvider.get());
  }

  public static CheckVerificationCodeUseCase_Factory create(
      Provider<EsiaProfileRepository> profileRepositoryProvider,
      Provider<ProfilePrefs> profilePrefsProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new CheckVerificationCodeUseCase_Factory(profileRepositoryProvider, profilePrefsProvider, dispatcherProvider);
  }

  public static CheckVerificationCodeUseCase newInstance(EsiaProfileRepository profileRepository,
      ProfilePrefs profilePrefs, CoroutineDispatcher dispatcher) {
    // Argument order must match the constructor: repository, prefs, dispatcher.
    return new CheckVerificationCodeUseCase(profileRepository, profilePrefs, dispatcher);
  }
}
