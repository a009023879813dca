/*
 * Creates GetArchiveCountersUseCase for Dagger by resolving a FeedRepository and a
 * CoroutineDispatcher from providers captured at construction and handing them to the constructor.
 */
package ru.obvera.ixberix.migrant.feature.feedimpl.usecase;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import ru.obvera.ixberix.migrant.feature.feedimpl.network.network.FeedRepository;

public final class GetArchiveCountersUseCase_Factory implements Factory<GetArchiveCountersUseCase> {
  private final Provider<FeedRepository> feedRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public GetArchiveCountersUseCase_Factory(Provider<FeedRepository> feedRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.feedRepositoryProvider = feedRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public GetArchiveCountersUseCase get() {
    // Providers are read here rather than in the constructor, so nothing is resolved until the
    // first request; each request then constructs a new use case.
    return newInstance(feedRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static GetArchiveCountersUseCase_Factory create(
      Provider<FeedRepository> feedRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new GetArchiveCountersUseCase_Factory(feedRepositoryProvider, dispatcherProvider);
  }

  /**
   * Static path that bypasses the providers entirely, for callers with ready instances.
   */
  public static GetArchiveCountersUseCase newInstance(FeedRepository feedRepository,
      CoroutineDispatcher dispatcher) {
    return new GetArchiveCountersUseCase(feedRepository, dispatcher);
  }
}
