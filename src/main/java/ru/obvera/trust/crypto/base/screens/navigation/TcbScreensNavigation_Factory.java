/*
 * Dependency-free Dagger factory: create() hands out one shared factory, yet every get()
 * constructs a new TcbScreensNavigation.
 */
package ru.obvera.trust.crypto.base.screens.navigation;

import dagger.internal.Factory;

public final class TcbScreensNavigation_Factory implements Factory<TcbScreensNavigation> {
  @Override
  public TcbScreensNavigation get() {
    return newInstance();
  }

  public static TcbScreensNavigation_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static TcbScreensNavigation newInstance() {
    return new TcbScreensNavigation();
  }

  /**
   * The JVM initializes INSTANCE once, on first access from create().
   */
  private static final class InstanceHolder {
    private static final TcbScreensNavigation_Factory INSTANCE = new TcbScreensNavigation_Factory();
  }
}
