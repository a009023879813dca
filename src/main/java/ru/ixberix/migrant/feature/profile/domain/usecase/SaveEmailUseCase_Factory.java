/*
 * Creates SaveEmailUseCase objects from providers of a profile repository, profile preferences and
 * a coroutine dispatcher. create and the constructor only store the providers. get() resolves them
 * on each call and hands the values to newInstance, which calls the use case constructor.
 */
package ru.ixberix.migrant.feature.profile.domain.usecase;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import ru.ixberix.migrant.data.prefs.ProfilePrefs;
import ru.ixberix.migrant.data.profile.EsiaProfileRepository;

public final class SaveEmailUseCase_Factory implements Factory<SaveEmailUseCase> {
  private final Provider<EsiaProfileRepository> profileRepositoryProvider;

  private final Provider<ProfilePrefs> profilePrefsProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  /**
   * The providers are stored without being called, so none of the dependencies are built until the
   * first get().
   */
  public SaveEmailUseCase_Factory(Provider<EsiaProfileRepository> profileRepositoryProvider,
      Provider<ProfilePrefs> profilePrefsProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.profileRepositoryProvider = profileRepositoryProvider;
    this.profilePrefsProvider = profilePrefsProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public SaveEmailUseCase get() {
    return newInstance(profileRepositoryProvider.get(), profilePrefsProvider.get(), dispatcherProvider.get());
  }

  public static SaveEmailUseCase_Factory create(
      Provider<EsiaProfileRepository> profileRepositoryProvider,
      Provider<ProfilePrefs> profilePrefsProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new SaveEmailUseCase_Factory(profileRepositoryProvider, profilePrefsProvider, dispatcherProvider);
  }

  /**
   * Takes the same three values in the same order as the use case constructor. A change to that
   * constructor must be mirrored here and in get().
   */
  public static SaveEmailUseCase newInstance(EsiaProfileRepository profileRepository,
      ProfilePrefs profilePrefs, CoroutineDispatcher dispatcher) {
    return new SaveEmailUseCase(profileRepository, profilePrefs, dispatcher);
  }
}
