/*
 * Gives Dagger a stateless factory for PurposesScreens. create always returns one shared factory
 * instance, while each get builds a new PurposesScreens.
 */
package ru.ixberix.migrant.feature.purposeoftripflow.navigation;

import dagger.internal.Factory;

public final class PurposesScreens_Factory implements Factory<PurposesScreens> {
  @Override
  public PurposesScreens get() {
    return newInstance();
  }

  public static PurposesScreens_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PurposesScreens newInstance() {
    return new PurposesScreens();
  }

  private static final class InstanceHolder {
    private static final PurposesScreens_Factory INSTANCE = new PurposesScreens_Factory();
  }
}
