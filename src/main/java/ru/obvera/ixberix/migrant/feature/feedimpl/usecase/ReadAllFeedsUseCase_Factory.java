/*
 * Produces ReadAllFeedsUseCase for Dagger by pairing a FeedRepository with a CoroutineDispatcher,
 * both taken from providers held in final fields.
 */
package ru.obvera.ixberix.migrant.feature.feedimpl.usecase;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import ru.obvera.ixberix.migrant.feature.feedimpl.network.network.FeedRepository;

public final class ReadAllFeedsUseCase_Factory implements Factory<ReadAllFeedsUseCase> {
  private final Provider<FeedRepository> feedRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public ReadAllFeedsUseCase_Factory(Provider<FeedRepository> feedRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.feedRepositoryProvider = feedRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public ReadAllFeedsUseCase get() {
    // Dependencies are resolved at request time, not when the factory is built, and each request
    // constructs a separate use case.
    return newInstance(feedRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static ReadAllFeedsUseCase_Factory create(Provider<FeedRepository> feedRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new ReadAllFeedsUseCase_Factory(feedRepositoryProvider, dispatcherProvider);
  }

  /**
   * Direct construction path for callers that already hold the repository and dispatcher; get
   * relies on it too.
   */
  public static ReadAllFeedsUseCase newInstance(FeedRepository feedRepository,
      CoroutineDispatcher dispatcher) {
    return new ReadAllFeedsUseCase(feedRepository, dispatcher);
  }
}
