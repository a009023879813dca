/*
 * Builds GetFeedsCountersUseCaseImpl for Dagger from three dependencies: a FeedRepository,
 * FeedPrefs and a CoroutineDispatcher, each behind its own provider. create stores the providers,
 * get resolves all three, and newInstance passes them to the constructor.
 */
package ru.obvera.ixberix.migrant.feature.feedimpl.usecase;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import ru.ixberix.migrant.data.prefs.FeedPrefs;
import ru.obvera.ixberix.migrant.feature.feedimpl.network.network.FeedRepository;

public final class GetFeedsCountersUseCaseImpl_Factory implements Factory<GetFeedsCountersUseCaseImpl> {
  private final Provider<FeedRepository> feedRepositoryProvider;

  private final Provider<FeedPrefs> feedPrefsProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public GetFeedsCountersUseCaseImpl_Factory(Provider<FeedRepository> feedRepositoryProvider,
      Provider<FeedPrefs> feedPrefsProvider, Provider<CoroutineDispatcher> dispatcherProvider) {
    this.feedRepositoryProvider = feedRepositoryProvider;
    this.feedPrefsProvider = feedPrefsProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public GetFeedsCountersUseCaseImpl get() {
    // Providers are asked in repository, prefs, dispatcher order, matching the constructor's
    // parameters; each call yields a separate use case, and only the providers decide whether the
    // three dependencies are shared between calls.
    return newInstance(feedRepositoryProvider.get(), feedPrefsProvider.get(), dispatcherProvider.get());
  }

  public static GetFeedsCountersUseCaseImpl_Factory create(
      Provider<FeedRepository> feedRepositoryProvider, Provider<FeedPrefs> feedPrefsProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new GetFeedsCountersUseCaseImpl_Factory(feedRepositoryProvider, feedPrefsProvider, dispatcherProvider);
  }

  /**
   * Usable without Dagger when all three dependencies are already built.
   */
  public static GetFeedsCountersUseCaseImpl newInstance(FeedRepository feedRepository,
      FeedPrefs feedPrefs, CoroutineDispatcher dispatcher) {
    return new GetFeedsCountersUseCaseImpl(feedRepository, feedPrefs, dispatcher);
  }
}
