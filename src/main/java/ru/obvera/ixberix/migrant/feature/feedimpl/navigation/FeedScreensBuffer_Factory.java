/*
 * Supplies FeedScreensBuffer objects for injection. A single shared factory is created by its
 * holder class the first time create is used, and it hands out a new FeedScreensBuffer on every
 * get call.
 */
package ru.obvera.ixberix.migrant.feature.feedimpl.navigation;

import dagger.internal.Factory;

public final class FeedScreensBuffer_Factory implements Factory<FeedScreensBuffer> {
  @Override
  public FeedScreensBuffer get() {
    return newInstance();
  }

  public static FeedScreensBuffer_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FeedScreensBuffer newInstance() {
    return new FeedScreensBuffer();
  }

  private static final class InstanceHolder {
    private static final FeedScreensBuffer_Factory INSTANCE = new FeedScreensBuffer_Factory();
  }
}
