/*
 * Creates GetDraftFeedsUseCase objects for Dagger from two providers, a ServicesRepository and a
 * CoroutineDispatcher. create wraps the providers in a factory, and get() reads both of them and
 * hands the values to newInstance, which runs the constructor.
 */
package ru.ixberix.migrant.feature.services.ui.useCase;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import ru.ixberix.migrant.feature.services.network.ServicesRepository;

public final class GetDraftFeedsUseCase_Factory implements Factory<GetDraftFeedsUseCase> {
  private final Provider<ServicesRepository> servicesRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public GetDraftFeedsUseCase_Factory(Provider<ServicesRepository> servicesRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.servicesRepositoryProvider = servicesRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public GetDraftFeedsUseCase get() {
    // Each get() reads both providers anew, so the factory keeps no instance of its own and
    // returns a new use case on every call.
    return newInstance(servicesRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static GetDraftFeedsUseCase_Factory create(
      Provider<ServicesRepository> servicesRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new GetDraftFeedsUseCase_Factory(servicesRepositoryProvider, dispatcherProvider);
  }

  public static GetDraftFeedsUseCase newInstance(ServicesRepository servicesRepository,
      CoroutineDispatcher dispatcher) {
    return new GetDraftFeedsUseCase(servicesRepository, dispatcher);
  }
}
