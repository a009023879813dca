/*
 * Builds GetContactsUseCase objects for dependency injection from three providers: a profile
 * repository, profile preferences and a coroutine dispatcher. The providers are stored unchanged
 * at construction. Each get() call asks every provider for a value and passes the values through
 * newInstance to the use case constructor, so each call returns a fresh use case.
 */
package ru.ixberix.migrant.feature.profile.domain.usecase;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import ru.ixberix.migrant.data.prefs.ProfilePrefs;
import ru.ixberix.migrant.data.profile.EsiaProfileRepository;

public final class GetContactsUseCase_Factory implements Factory<GetContactsUseCase> {
  private final Provider<EsiaProfileRepository> profileRepositoryProvider;

  private final Provider<ProfilePrefs> profilePrefsProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public GetContactsUseCase_Factory(Provider<EsiaProfileRepository> profileRepositoryProvider,
      Provider<ProfilePrefs> profilePrefsProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.profileRepositoryProvider = profileRepositoryProvider;
    this.profilePrefsProvider = profilePrefsProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  /**
   * Providers are queried left to right on every call. Whether the repository, prefs or dispatcher
   * are shared between use cases depends on how those providers are bound, not on this factory.
   */
  @Override
  public GetContactsUseCase get() {
    return newInstance(profileRepositoryProvider.get(), profilePrefsProvider.get(), dispatcherProvider.get());
  }

  public static GetContactsUseCase_Factory create(
      Provider<EsiaProfileRepository> profileRepositoryProvider,
      Provider<ProfilePrefs> profilePrefsProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new GetContactsUseCase_Factory(profileRepositoryProvider, profilePrefsProvider, dispatcherProvider);
  }

  public static GetContactsUseCase newInstance(EsiaProfileRepository profileRepository,
      ProfilePrefs profilePrefs, CoroutineDispatcher dispatcher) {
    return new GetContactsUseCase(profileRepository, profilePrefs, dispatcher);
  }
}
