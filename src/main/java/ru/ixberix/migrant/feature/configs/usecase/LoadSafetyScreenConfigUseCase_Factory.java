/*
 * Builds LoadSafetyScreenConfigUseCase instances for Dagger from a ConfigsRepository and a
 * CoroutineDispatcher, each taken from its own provider when get is called. create wraps the two
 * providers, and newInstance calls the use case constructor directly with the repository first and
 * the dispatcher second.
 */
package ru.ixberix.migrant.feature.configs.usecase;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import ru.obvera.configs_api.data.ConfigsRepository;

public final class LoadSafetyScreenConfigUseCase_Factory implements Factory<LoadSafetyScreenConfigUseCase> {
  private final Provider<ConfigsRepository> configsRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public LoadSafetyScreenConfigUseCase_Factory(
      Provider<ConfigsRepository> configsRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.configsRepositoryProvider = configsRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public LoadSafetyScreenConfigUseCase get() {
    // Both providers are read on every call, repository first, and no instance is kept. Any
    // scoping is left to whoever wraps this factory.
    return newInstance(configsRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static LoadSafetyScreenConfigUseCase_Factory create(
      Provider<ConfigsRepository> configsRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new LoadSafetyScreenConfigUseCase_Factory(configsRepositoryProvider, dispatcherProvider);
  }

  public static LoadSafetyScreenConfigUseCase newInstance(ConfigsRepository configsRepository,
      CoroutineDispatcher dispatcher) {
    return new LoadSafetyScreenConfigUseCase(configsRepository, dispatcher);
  }
}
