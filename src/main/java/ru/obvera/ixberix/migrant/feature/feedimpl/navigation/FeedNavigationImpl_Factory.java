/*
 * Supplies FeedNavigationImpl objects for dependency injection. There is one shared, stateless
 * factory, which create always returns, and each get call builds a new FeedNavigationImpl through
 * newInstance.
 */
package ru.obvera.ixberix.migrant.feature.feedimpl.navigation;

import dagger.internal.Factory;

public final class FeedNavigationImpl_Factory implements Factory<FeedNavigationImpl> {
  @Override
  public FeedNavigationImpl get() {
    return newInstance();
  }

  public static FeedNavigationImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FeedNavigationImpl newInstance() {
    return new FeedNavigationImpl();
  }

  private static final class InstanceHolder {
    private static final FeedNavigationImpl_Factory INSTANCE = new FeedNavigationImpl_Factory();
  }
}
