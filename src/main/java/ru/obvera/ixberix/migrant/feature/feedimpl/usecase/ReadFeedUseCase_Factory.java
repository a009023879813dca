/*
 * Dagger factory for ReadFeedUseCase: it keeps providers for the feed repository and the coroutine
 * dispatcher and turns them into a new use case on request.
 */
package ru.obvera.ixberix.migrant.feature.feedimpl.usecase;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import ru.obvera.ixberix.migrant.feature.feedimpl.network.network.FeedRepository;

public final class ReadFeedUseCase_Factory implements Factory<ReadFeedUseCase> {
  private final Provider<FeedRepository> feedRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public ReadFeedUseCase_Factory(Provider<FeedRepository> feedRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.feedRepositoryProvider = feedRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public ReadFeedUseCase get() {
    // Repository is resolved before dispatcher, following the constructor's parameter order; no
    // instance is kept, so each call returns a different ReadFeedUseCase.
    return newInstance(feedRepositoryProvider.get(), dispatcherProvider.get());
  }

  /**
   * Returns a new factory on every call rather than a shared instance.
   */
  public static ReadFeedUseCase_Factory create(Provider<FeedRepository> feedRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new ReadFeedUseCase_Factory(feedRepositoryProvider, dispatcherProvider);
  }

  public static ReadFeedUseCase newInstance(FeedRepository feedRepository,
      CoroutineDispatcher dispatcher) {
    return new ReadFeedUseCase(feedRepository, dispatcher);
  }
}
