/*
 * Dagger factory for DeleteFeedUseCase: the two stored providers give a FeedRepository and a
 * CoroutineDispatcher, which newInstance passes to the use case constructor in that order.
 */
package ru.obvera.ixberix.migrant.feature.feedimpl.usecase;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import ru.obvera.ixberix.migrant.feature.feedimpl.network.network.FeedRepository;

public final class DeleteFeedUseCase_Factory implements Factory<DeleteFeedUseCase> {
  private final Provider<FeedRepository> feedRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public DeleteFeedUseCase_Factory(Provider<FeedRepository> feedRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.feedRepositoryProvider = feedRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public DeleteFeedUseCase get() {
    // No instance is cached, so every get yields a separate DeleteFeedUseCase; a caller that
    // already holds both dependencies can skip the providers and call newInstance directly.
    return newInstance(feedRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static DeleteFeedUseCase_Factory create(Provider<FeedRepository> feedRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new DeleteFeedUseCase_Factory(feedRepositoryProvider, dispatcherProvider);
  }

  public static DeleteFeedUseCase newInstance(FeedRepository feedRepository,
      CoroutineDispatcher dispatcher) {
    return new DeleteFeedUseCase(feedRepository, dispatcher);
  }
}
