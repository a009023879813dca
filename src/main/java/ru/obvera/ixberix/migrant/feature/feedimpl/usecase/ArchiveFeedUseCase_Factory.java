/*
 * Supplies ArchiveFeedUseCase objects to Dagger from a FeedRepository provider and a
 * CoroutineDispatcher provider held in final fields; create wraps the two providers, get resolves
 * them, and newInstance runs the constructor.
 */
package ru.obvera.ixberix.migrant.feature.feedimpl.usecase;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import ru.obvera.ixberix.migrant.feature.feedimpl.network.network.FeedRepository;

public final class ArchiveFeedUseCase_Factory implements Factory<ArchiveFeedUseCase> {
  private final Provider<FeedRepository> feedRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public ArchiveFeedUseCase_Factory(Provider<FeedRepository> feedRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.feedRepositoryProvider = feedRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public ArchiveFeedUseCase get() {
    // Each call builds a new use case, asking the repository provider first and the dispatcher
    // provider second; whether those two values are shared depends on the providers' own scope.
    return newInstance(feedRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static ArchiveFeedUseCase_Factory create(Provider<FeedRepository> feedRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new ArchiveFeedUseCase_Factory(feedRepositoryProvider, dispatcherProvider);
  }

  public static ArchiveFeedUseCase newInstance(FeedRepository feedRepository,
      CoroutineDispatcher dispatcher) {
    return new ArchiveFeedUseCase(feedRepository, dispatcher);
  }
}
