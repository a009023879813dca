/*
 * Builds PostDigitalProfileUseCase objects for Dagger from a coroutine dispatcher and the profile
 * repository. get() takes one value from each provider and passes them to newInstance, and create
 * wraps the two providers into a new factory.
 */
package ru.ixberix.migrant.feature.digitalprofile.usecase;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import ru.ixberix.migrant.feature.digitalprofile.repository.DigitalProfileRepository;

public final class PostDigitalProfileUseCase_Factory implements Factory<PostDigitalProfileUseCase> {
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private final Provider<DigitalProfileRepository> repositoryProvider;

  public PostDigitalProfileUseCase_Factory(Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<DigitalProfileRepository> repositoryProvider) {
    this.dispatcherProvider = dispatcherProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public PostDigitalProfileUseCase get() {
    // Each call queries both providers, dispatcher first, so any instance sharing comes from
    // provider scoping.
    return newInstance(dispatcherProvider.get(), repositoryProvider.get());
  }

  public static PostDigitalProfileUseCase_Factory create(
      Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<DigitalProfileRepository> repositoryProvider) {
    // The providers are only stored here, and nothing is fetched until get() runs.
    return new PostDigitalProfileUseCase_Factory(dispatcherProvider, repositoryProvider);
  }

  public static PostDigitalProfileUseCase newInstance(CoroutineDispatcher dispatcher,
      DigitalProfileRepository repository) {
    // Callers holding both values can use this directly, bypassing the providers.
    return new PostDigitalProfileUseCase(dispatcher, repository);
  }
}
