/*
 * Dagger factory for ServicesScreens, which needs no dependencies. create returns one shared
 * factory, while every get builds a new ServicesScreens.
 */
package ru.ixberix.migrant.feature.services.navigation;

import dagger.internal.Factory;

public final class ServicesScreens_Factory implements Factory<ServicesScreens> {
  @Override
  public ServicesScreens get() {
    return newInstance();
  }

  public static ServicesScreens_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ServicesScreens newInstance() {
    return new ServicesScreens();
  }

  /**
   * The holder class delays creating INSTANCE until create first touches it, and JVM class
   * initialization makes that creation happen once.
   */
  private static final class InstanceHolder {
    private static final ServicesScreens_Factory INSTANCE = new ServicesScreens_Factory();
  }
}
