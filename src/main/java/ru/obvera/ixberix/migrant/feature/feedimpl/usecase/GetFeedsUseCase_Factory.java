/*
 * Supplies GetFeedsUseCase to Dagger: the constructor captures providers for FeedRepository and
 * CoroutineDispatcher, and get combines their current values into a new use case through
 * newInstance.
 */
package ru.obvera.ixberix.migrant.feature.feedimpl.usecase;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import ru.obvera.ixberix.migrant.feature.feedimpl.network.network.FeedRepository;

public final class GetFeedsUseCase_Factory implements Factory<GetFeedsUseCase> {
  private final Provider<FeedRepository> feedRepositoryProvider;

  /**
   * Dispatcher the use case receives, resolved only when get runs.
   */
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public GetFeedsUseCase_Factory(Provider<FeedRepository> feedRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.feedRepositoryProvider = feedRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public GetFeedsUseCase get() {
    // Nothing is memoised, so two get calls give two GetFeedsUseCase objects even if the providers
    // return the same repository and dispatcher.
    return newInstance(feedRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static GetFeedsUseCase_Factory create(Provider<FeedRepository> feedRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new GetFeedsUseCase_Factory(feedRepositoryProvider, dispatcherProvider);
  }

  public static GetFeedsUseCase newInstance(FeedRepository feedRepository,
      CoroutineDispatcher dispatcher) {
    return new GetFeedsUseCase(feedRepository, dispatcher);
  }
}
