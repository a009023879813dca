/*
 * Supplies RegistrationScreens, which needs no dependencies, for Dagger. create returns one shared
 * factory, while get and newInstance build a new RegistrationScreens on every call.
 */
package ru.ixberix.migrant.feature.registration.navigation;

import dagger.internal.Factory;

public final class RegistrationScreens_Factory implements Factory<RegistrationScreens> {
  @Override
  public RegistrationScreens get() {
    return newInstance();
  }

  public static RegistrationScreens_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static RegistrationScreens newInstance() {
    return new RegistrationScreens();
  }

  /**
   * INSTANCE is created on the first use of create, and JVM class initialization makes this happen
   * only once.
   */
  private static final class InstanceHolder {
    private static final RegistrationScreens_Factory INSTANCE = new RegistrationScreens_Factory();
  }
}
