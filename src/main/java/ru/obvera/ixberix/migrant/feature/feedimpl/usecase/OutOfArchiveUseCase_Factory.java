/*
 * Dagger factory for OutOfArchiveUseCase, built from a FeedRepository and a CoroutineDispatcher
 * that come from two providers stored at construction time.
 */
package ru.obvera.ixberix.migrant.feature.feedimpl.usecase;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import ru.obvera.ixberix.migrant.feature.feedimpl.network.network.FeedRepository;

public final class OutOfArchiveUseCase_Factory implements Factory<OutOfArchiveUseCase> {
  private final Provider<FeedRepository> feedRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public OutOfArchiveUseCase_Factory(Provider<FeedRepository> feedRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.feedRepositoryProvider = feedRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public OutOfArchiveUseCase get() {
    // Both providers are consulted on every call, repository first, and the results go straight to
    // the constructor, so a new use case comes back each time.
    return newInstance(feedRepositoryProvider.get(), dispatcherProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor; it returns a fresh factory, not a shared
   * one.
   */
  public static OutOfArchiveUseCase_Factory create(Provider<FeedRepository> feedRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new OutOfArchiveUseCase_Factory(feedRepositoryProvider, dispatcherProvider);
  }

  public static OutOfArchiveUseCase newInstance(FeedRepository feedRepository,
      CoroutineDispatcher dispatcher) {
    return new OutOfArchiveUseCase(feedRepository, dispatcher);
  }
}
