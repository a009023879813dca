/*
 * Builds LoadRemoteDisclaimersUseCase objects for Dagger. The constructor keeps a repository
 * provider and a coroutine dispatcher provider. Each get() fetches one of each and hands them to
 * newInstance, which calls the use case constructor with the repository first and the dispatcher
 * second.
 */
package ru.ixberix.migrant.core.disclaimers.domain.usecase;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import ru.ixberix.migrant.core.disclaimers.data.network.DisclaimersRepository;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class LoadRemoteDisclaimersUseCase_Factory implements Factory<LoadRemoteDisclaimersUseCase> {
  private final Provider<DisclaimersRepository> repositoryProvider;

  // Supplies the CoroutineDispatcher given to the use case; which dispatcher that is depends
  // entirely on the binding behind this provider.
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public LoadRemoteDisclaimersUseCase_Factory(
      Provider<DisclaimersRepository> repositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.repositoryProvider = repositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public LoadRemoteDisclaimersUseCase get() {
    // Each call builds a new use case, with the repository fetched before the dispatcher.
    return newInstance(repositoryProvider.get(), dispatcherProvider.get());
  }

  public static LoadRemoteDisclaimersUseCase_Factory create(
      Provider<DisclaimersRepository> repositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new LoadRemoteDisclaimersUseCase_Factory(repositoryProvider, dispatcherProvider);
  }

  // Static path for callers that already hold both dependencies; it bypasses the providers.
  public static LoadRemoteDisclaimersUseCase newInstance(DisclaimersRepository repository,
      CoroutineDispatcher dispatcher) {
    return new LoadRemoteDisclaimersUseCase(repository, dispatcher);
  }
}
