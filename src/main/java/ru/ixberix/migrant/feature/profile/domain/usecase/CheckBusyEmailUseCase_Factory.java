/*
 * Builds CheckBusyEmailUseCase for Dagger from just an EsiaProfileRepository and a
 * CoroutineDispatcher. Unlike the three-argument use cases above, it takes no ProfilePrefs. get()
 * resolves both providers and calls newInstance, which returns a new use case each time.
 */
package ru.ixberix.migrant.feature.profile.domain.usecase;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import ru.ixberix.migrant.data.profile.EsiaProfileRepository;

public final class CheckBusyEmailUseCase_Factory implements Factory<CheckBusyEmailUseCase> {
  private final Provider<EsiaProfileRepository> profileRepositoryProvider;

  /**
   * Provider of the dispatcher given as the second constructor argument.
   */
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public CheckBusyEmailUseCase_Factory(Provider<EsiaProfileRepository> profileRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.profileRepositoryProvider = profileRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public CheckBusyEmailUseCase get() {
    // Both providers are asked on every call; nothing is cached in this factory.
    return newInstance(profileRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static CheckBusyEmailUseCase_Factory create(
      Provider<EsiaProfileRepository> profileRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new CheckBusyEmailUseCase_Factory(profileRepositoryProvider, dispatcherProvider);
  }

  public static CheckBusyEmailUseCase newInstance(EsiaProfileRepository profileRepository,
      CoroutineDispatcher dispatcher) {
    // Constructor arguments are positional: repository first, dispatcher second.
    return new CheckBusyEmailUseCase(profileRepository, dispatcher);
  }
}
