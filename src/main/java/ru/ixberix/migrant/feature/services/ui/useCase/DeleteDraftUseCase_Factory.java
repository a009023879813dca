/*
 * Builds DeleteDraftUseCase objects for Dagger. The factory holds one provider per constructor
 * argument, and each get() call pulls a value from both providers and passes them to newInstance,
 * repository first and dispatcher second, which then calls the constructor.
 */
package ru.ixberix.migrant.feature.services.ui.useCase;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import ru.ixberix.migrant.feature.services.network.ServicesRepository;

public final class DeleteDraftUseCase_Factory implements Factory<DeleteDraftUseCase> {
  private final Provider<ServicesRepository> servicesRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public DeleteDraftUseCase_Factory(Provider<ServicesRepository> servicesRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.servicesRepositoryProvider = servicesRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public DeleteDraftUseCase get() {
    // Nothing is cached here, so two get() calls construct two separate use cases unless the
    // providers themselves hand back shared instances.
    return newInstance(servicesRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static DeleteDraftUseCase_Factory create(
      Provider<ServicesRepository> servicesRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new DeleteDraftUseCase_Factory(servicesRepositoryProvider, dispatcherProvider);
  }

  public static DeleteDraftUseCase newInstance(ServicesRepository servicesRepository,
      CoroutineDispatcher dispatcher) {
    return new DeleteDraftUseCase(servicesRepository, dispatcher);
  }
}
