/*
 * Dagger factory for GetFeedDetailByExtIdUseCase that keeps providers for the feed repository and
 * the coroutine dispatcher and combines them into a new use case on each get.
 */
package ru.obvera.ixberix.migrant.feature.feedimpl.usecase;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import ru.obvera.ixberix.migrant.feature.feedimpl.network.network.FeedRepository;

public final class GetFeedDetailByExtIdUseCase_Factory implements Factory<GetFeedDetailByExtIdUseCase> {
  private final Provider<FeedRepository> feedRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public GetFeedDetailByExtIdUseCase_Factory(Provider<FeedRepository> feedRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.feedRepositoryProvider = feedRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public GetFeedDetailByExtIdUseCase get() {
    // Resolution order is repository then dispatcher, matching the constructor's parameter order
    // in newInstance; the factory itself holds no use case between calls.
    return newInstance(feedRepositoryProvider.get(), dispatcherProvider.get());
  }

  /**
   * create and the public constructor are equivalent; each call makes a new factory.
   */
  public static GetFeedDetailByExtIdUseCase_Factory create(
      Provider<FeedRepository> feedRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new GetFeedDetailByExtIdUseCase_Factory(feedRepositoryProvider, dispatcherProvider);
  }

  public static GetFeedDetailByExtIdUseCase newInstance(FeedRepository feedRepository,
      CoroutineDispatcher dispatcher) {
    return new GetFeedDetailByExtIdUseCase(feedRepository, dispatcher);
  }
}
