/*
 * Builds ResendConfirmEmailUseCase objects from a profile repository, profile preferences and a
 * coroutine dispatcher. The factory keeps the three providers given to create or to the
 * constructor. get() resolves them in that order and passes the results through newInstance, so
 * each call returns a new use case.
 */
package ru.ixberix.migrant.feature.profile.domain.usecase;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import ru.ixberix.migrant.data.prefs.ProfilePrefs;
import ru.ixberix.migrant.data.profile.EsiaProfileRepository;

public final class ResendConfirmEmailUseCase_Factory implements Factory<ResendConfirmEmailUseCase> {
  private final Provider<EsiaProfileRepository> profileRepositoryProvider;

  private final Provider<ProfilePrefs> profilePrefsProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public ResendConfirmEmailUseCase_Factory(
      Provider<EsiaProfileRepository> profileRepositoryProvider,
      Provider<ProfilePrefs> profilePrefsProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.profileRepositoryProvider = profileRepositoryProvider;
    this.profilePrefsProvider = profilePrefsProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  /**
   * Nothing is cached between calls. Whether the repository or prefs are shared across use cases
   * depends only on how the supplying providers are scoped.
   */
  @Override
  public ResendConfirmEmailUseCase get() {
    return newInstance(profileRepositoryProvider.get(), profilePrefsProvider.get(), dispatcherProvider.get());
  }

  public static ResendConfirmEmailUseCase_Factory create(
      Provider<EsiaProfileRepository> profileRepositoryProvider,
      Provider<ProfilePrefs> profilePrefsProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new ResendConfirmEmailUseCase_Factory(profileRepositoryProvider, profilePrefsProvider, dispatcherProvider);
  }

  /**
   * Usable directly when the three dependencies are already built, with no providers involved.
   */
  public static ResendConfirmEmailUseCase newInstance(EsiaProfileRepository profileRepository,
      ProfilePrefs profilePrefs, CoroutineDispatcher dispatcher) {
    return new ResendConfirmEmailUseCase(profileRepository, profilePrefs, dispatcher);
  }
}
