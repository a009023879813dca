/*
 * Builds FeedRepositoryImpl objects from a FeedApiService provider and a FeedPrefs provider. The
 * factory keeps the providers rather than their values, so each get call fetches the values again
 * and returns a new repository. newInstance lets a caller that already has both dependencies build
 * one directly.
 */
package ru.obvera.ixberix.migrant.feature.feedimpl.network.network;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.ixberix.migrant.data.prefs.FeedPrefs;

public final class FeedRepositoryImpl_Factory implements Factory<FeedRepositoryImpl> {
  private final Provider<FeedApiService> feedApiServiceProvider;

  private final Provider<FeedPrefs> feedPrefsProvider;

  public FeedRepositoryImpl_Factory(Provider<FeedApiService> feedApiServiceProvider,
      Provider<FeedPrefs> feedPrefsProvider) {
    this.feedApiServiceProvider = feedApiServiceProvider;
    this.feedPrefsProvider = feedPrefsProvider;
  }

  @Override
  public FeedRepositoryImpl get() {
    // The service is resolved before the preferences, matching the constructor's argument order.
    return newInstance(feedApiServiceProvider.get(), feedPrefsProvider.get());
  }

  public static FeedRepositoryImpl_Factory create(Provider<FeedApiService> feedApiServiceProvider,
      Provider<FeedPrefs> feedPrefsProvider) {
    return new FeedRepositoryImpl_Factory(feedApiServiceProvider, feedPrefsProvider);
  }

  public static FeedRepositoryImpl newInstance(FeedApiService feedApiService,
      FeedPrefs feedPrefs) {
    return new FeedRepositoryImpl(feedApiService, feedPrefs);
  }
}
