/*
 * Builds LoadSquareAvatarUseCase objects for Dagger from a profile repository, a session and a
 * coroutine dispatcher: the three providers are held from construction, and each get() call pulls
 * one value from each provider and passes them, in constructor order, to newInstance.
 */
package ru.ixberix.migrant.feature.auth.usecase;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import ru.ixberix.migrant.data.auth.Session;
import ru.ixberix.migrant.data.profile.EsiaProfileRepository;

public final class LoadSquareAvatarUseCase_Factory implements Factory<LoadSquareAvatarUseCase> {
  /**
   * Providers are resolved lazily, so creating the factory does not create a repository, session
   * or dispatcher.
   */
  private final Provider<EsiaProfileRepository> profileRepositoryProvider;

  private final Provider<Session> sessionProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public LoadSquareAvatarUseCase_Factory(Provider<EsiaProfileRepository> profileRepositoryProvider,
      Provider<Session> sessionProvider, Provider<CoroutineDispatcher> dispatcherProvider) {
    this.profileRepositoryProvider = profileRepositoryProvider;
    this.sessionProvider = sessionProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public LoadSquareAvatarUseCase get() {
    // Each call constructs a new use case; whether its dependencies are shared between calls
    // depends only on what the providers return.
    return newInstance(profileRepositoryProvider.get(), sessionProvider.get(), dispatcherProvider.get());
  }

  public static LoadSquareAvatarUseCase_Factory create(
      Provider<EsiaProfileRepository> profileRepositoryProvider, Provider<Session> sessionProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new LoadSquareAvatarUseCase_Factory(profileRepositoryProvider, sessionProvider, dispatcherProvider);
  }

  /**
   * Lets callers that already hold the three dependencies build the use case without providers.
   */
  public static LoadSquareAvatarUseCase newInstance(EsiaProfileRepository profileRepository,
      Session session, CoroutineDispatcher dispatcher) {
    return new LoadSquareAvatarUseCase(profileRepository, session, dispatcher);
  }
}
