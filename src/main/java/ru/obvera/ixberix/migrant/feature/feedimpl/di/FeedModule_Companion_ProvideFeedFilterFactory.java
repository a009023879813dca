/*
 * Supplies a FeedFilterMain from FeedModule.Companion.provideFeedFilter. The factory has no inputs
 * or state, so create returns one shared instance.
 */
package ru.obvera.ixberix.migrant.feature.feedimpl.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.obvera.ixberix.migrant.feature.feedimpl.filter.FeedFilterMain;

public final class FeedModule_Companion_ProvideFeedFilterFactory implements Factory<FeedFilterMain> {
  @Override
  public FeedFilterMain get() {
    // Each get calls the companion method again and does no caching of its own.
    return provideFeedFilter();
  }

  public static FeedModule_Companion_ProvideFeedFilterFactory create() {
    // Lazy holder: the instance is built the first time create runs.
    return InstanceHolder.INSTANCE;
  }

  public static FeedFilterMain provideFeedFilter() {
    return Preconditions.checkNotNullFromProvides(FeedModule.Companion.provideFeedFilter());
  }

  private static final class InstanceHolder {
    private static final FeedModule_Companion_ProvideFeedFilterFactory INSTANCE = new FeedModule_Companion_ProvideFeedFilterFactory();
  }
}
