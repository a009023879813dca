/*
 * Produces a new RegionScreens on every get, with no dependencies, through one lazily created
 * shared factory instance.
 */
package ru.obvera.region.navigation;

import dagger.internal.Factory;

public final class RegionScreens_Factory implements Factory<RegionScreens> {
  @Override
  public RegionScreens get() {
    return newInstance();
  }

  public static RegionScreens_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static RegionScreens newInstance() {
    return new RegionScreens();
  }

  /**
   * Initialised only on the first create call.
   */
  private static final class InstanceHolder {
    private static final RegionScreens_Factory INSTANCE = new RegionScreens_Factory();
  }
}
