/*
 * Supplies PassportNavigationImpl objects through one shared factory, and each get call builds a
 * new PassportNavigationImpl with its no-argument constructor.
 */
package ru.ixberix.migrant.feature.passport.navigation;

import dagger.internal.Factory;

public final class PassportNavigationImpl_Factory implements Factory<PassportNavigationImpl> {
  @Override
  public PassportNavigationImpl get() {
    return newInstance();
  }

  public static PassportNavigationImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PassportNavigationImpl newInstance() {
    return new PassportNavigationImpl();
  }

  /**
   * The holder class builds INSTANCE only when create first reads it, so JVM class initialization
   * gives lazy, one-time setup.
   */
  private static final class InstanceHolder {
    private static final PassportNavigationImpl_Factory INSTANCE = new PassportNavigationImpl_Factory();
  }
}
