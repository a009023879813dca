/*
 * Creates LoadContactsUseCase objects from a profile repository provider and a dispatcher
 * provider. get() resolves both providers on each call and forwards them through newInstance, so
 * every call produces a new use case.
 */
package ru.ixberix.migrant.feature.profile.domain.usecase;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import ru.ixberix.migrant.data.profile.EsiaProfileRepository;

public final class LoadContactsUseCase_Factory implements Factory<LoadContactsUseCase> {
  private final Provider<EsiaProfileRepository> profileRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public LoadContactsUseCase_Factory(Provider<EsiaProfileRepository> profileRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.profileRepositoryProvider = profileRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public LoadContactsUseCase get() {
    return newInstance(profileRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static LoadContactsUseCase_Factory create(
      Provider<EsiaProfileRepository> profileRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new LoadContactsUseCase_Factory(profileRepositoryProvider, dispatcherProvider);
  }

  /**
   * Shared by get() and by any caller that already holds the repository and dispatcher. It only
   * calls the constructor, so a new constructor parameter must be added here, in get() and in
   * create together.
   */
  public static LoadContactsUseCase newInstance(EsiaProfileRepository profileRepository,
      CoroutineDispatcher dispatcher) {
    return new LoadContactsUseCase(profileRepository, dispatcher);
  }
}
