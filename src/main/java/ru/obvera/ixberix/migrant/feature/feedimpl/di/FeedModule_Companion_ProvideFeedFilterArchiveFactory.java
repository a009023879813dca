/*
 * Supplies a FeedFilterArchive from the static provideFeedFilterArchive method on
 * FeedModule.Companion. The factory takes no inputs and keeps no state, so one shared instance
 * serves every caller.
 */
package ru.obvera.ixberix.migrant.feature.feedimpl.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.obvera.ixberix.migrant.feature.feedimpl.filter.FeedFilterArchive;

public final class FeedModule_Companion_ProvideFeedFilterArchiveFactory implements Factory<FeedFilterArchive> {
  @Override
  public FeedFilterArchive get() {
    return provideFeedFilterArchive();
  }

  public static FeedModule_Companion_ProvideFeedFilterArchiveFactory create() {
    // InstanceHolder is only initialized when create is first called, and class initialization
    // runs once, so every call returns the same factory.
    return InstanceHolder.INSTANCE;
  }

  public static FeedFilterArchive provideFeedFilterArchive() {
    // Null results from the companion method throw here.
    return Preconditions.checkNotNullFromProvides(FeedModule.Companion.provideFeedFilterArchive());
  }

  private static final class InstanceHolder {
    private static final FeedModule_Companion_ProvideFeedFilterArchiveFactory INSTANCE = new FeedModule_Companion_ProvideFeedFilterArchiveFactory();
  }
}
