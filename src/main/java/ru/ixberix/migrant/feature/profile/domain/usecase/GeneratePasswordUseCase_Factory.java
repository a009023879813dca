/*
 * Builds GeneratePasswordUseCase for Dagger from an EsiaProfileRepository and a
 * CoroutineDispatcher; unlike ChangePasswordUseCase, it takes no ProfilePrefs. get() resolves both
 * providers and hands them to newInstance, so each call yields a new use case.
 */
package ru.ixberix.migrant.feature.profile.domain.usecase;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import ru.ixberix.migrant.data.profile.EsiaProfileRepository;

public final class GeneratePasswordUseCase_Factory implements Factory<GeneratePasswordUseCase> {
  private final Provider<EsiaProfileRepository> profileRepositoryProvider;

  /**
   * Dispatcher provider for the second constructor argument.
   */
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public GeneratePasswordUseCase_Factory(Provider<EsiaProfileRepository> profileRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.profileRepositoryProvider = profileRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public GeneratePasswordUseCase get() {
    // Nothing is cached; both providers are resolved on every call.
    return newInstance(profileRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static GeneratePasswordUseCase_Factory create(
      Provider<EsiaProfileRepository> profileRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new GeneratePasswordUseCase_Factory(profileRepositoryProvider, dispatcherProvider);
  }

  public static GeneratePasswordUseCase newInstance(EsiaProfileRepository profileRepository,
      CoroutineDispatcher dispatcher) {
    // Positional arguments: repository first, dispatcher second.
    return new GeneratePasswordUseCase(profileRepository, dispatcher);
  }
}
