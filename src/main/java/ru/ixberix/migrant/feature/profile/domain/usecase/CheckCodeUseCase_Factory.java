/*
 * Supplies CheckCodeUseCase instances to Dagger by passing an EsiaProfileRepository, ProfilePrefs
 * and a CoroutineDispatcher to its constructor. The factory holds only providers, so creating it
 * resolves nothing. Each get() resolves all three and builds a new use case.
 */
package ru.ixberix.migrant.feature.profile.domain.usecase;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import ru.ixberix.migrant.data.prefs.ProfilePrefs;
import ru.ixberix.migrant.data.profile.EsiaProfileRepository;

public final class CheckCodeUseCase_Factory implements Factory<CheckCodeUseCase> {
  private final Provider<EsiaProfileRepository> profileRepositoryProvider;

  /**
   * ProfilePrefs provider, used for the second constructor argument.
   */
  private final Provider<ProfilePrefs> profilePrefsProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public CheckCodeUseCase_Factory(Provider<EsiaProfileRepository> profileRepositoryProvider,
      Provider<ProfilePrefs> profilePrefsProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.profileRepositoryProvider = profileRepositoryProvider;
    this.profilePrefsProvider = profilePrefsProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public CheckCodeUseCase get() {
    // Resolution follows the constructor order: repository, then prefs, then dispatcher. An
    // exception from any of them stops construction.
    return newInstance(profileRepositoryProvider.get(), profilePrefsProvider.get(), dispatcherProvider.get());
  }

  public static CheckCodeUseCase_Factory create(
      Provider<EsiaProfileRepository> profileRepositoryProvider,
      Provider<ProfilePrefs> profilePrefsProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new CheckCodeUseCase_Factory(profileRepositoryProvider, profilePrefsProvider, dispatcherProvider);
  }

  public static CheckCodeUseCase newInstance(EsiaProfileRepository profileRepository,
      ProfilePrefs profilePrefs, CoroutineDispatcher dispatcher) {
    // No null check is needed here, since the result comes straight from a constructor.
    return new CheckCodeUseCase(profileRepository, profilePrefs, dispatcher);
  }
}
