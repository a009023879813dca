/*
 * Builds LoadPersonalDataUseCase instances from four providers: the ESIA profile repository, the
 * Session, profile preferences and a coroutine dispatcher. The constructor and create only store
 * the providers. Each get resolves all four in that order and passes them through newInstance to
 * the use case constructor, giving a new use case per call that shares whatever session and
 * preferences objects the providers return.
 */
package ru.ixberix.migrant.feature.auth.usecase;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import ru.ixberix.migrant.data.auth.Session;
import ru.ixberix.migrant.data.prefs.ProfilePrefs;
import ru.ixberix.migrant.data.profile.EsiaProfileRepository;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class LoadPersonalDataUseCase_Factory implements Factory<LoadPersonalDataUseCase> {
  private final Provider<EsiaProfileRepository> profileRepositoryProvider;

  private final Provider<Session> sessionProvider;

  private final Provider<ProfilePrefs> profilePrefsProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public LoadPersonalDataUseCase_Factory(Provider<EsiaProfileRepository> profileRepositoryProvider,
      Provider<Session> sessionProvider, Provider<ProfilePrefs> profilePrefsProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.profileRepositoryProvider = profileRepositoryProvider;
    this.sessionProvider = sessionProvider;
    this.profilePrefsProvider = profilePrefsProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public LoadPersonalDataUseCase get() {
    // The repository is resolved first and the dispatcher last. No value is cached, so each call
    // asks every provider again.
    return newInstance(profileRepositoryProvider.get(), sessionProvider.get(), profilePrefsProvider.get(), dispatcherProvider.get());
  }

  public static LoadPersonalDataUseCase_Factory create(
      Provider<EsiaProfileRepository> profileRepositoryProvider, Provider<Session> sessionProvider,
      Provider<ProfilePrefs> profilePrefsProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new LoadPersonalDataUseCase_Factory(profileRepositoryProvider, sessionProvider, profilePrefsProvider, dispatcherProvider);
  }

  // Passes resolved values directly to the constructor without null checks. The parameter order
  // must match LoadPersonalDataUseCase.
  public static LoadPersonalDataUseCase newInstance(EsiaProfileRepository profileRepository,
      Session session, ProfilePrefs profilePrefs, CoroutineDispatcher dispatcher) {
    return new LoadPersonalDataUseCase(profileRepository, session, profilePrefs, dispatcher);
  }
}
