/*
 * Creates DigitalProfileScreens with its no-argument constructor. get builds a new
 * DigitalProfileScreens each time, while create returns one shared, stateless factory held in a
 * nested holder class.
 */
package ru.ixberix.migrant.feature.digitalprofile.navigation;

import dagger.internal.Factory;

public final class DigitalProfileScreens_Factory implements Factory<DigitalProfileScreens> {
  @Override
  public DigitalProfileScreens get() {
    return newInstance();
  }

  public static DigitalProfileScreens_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DigitalProfileScreens newInstance() {
    return new DigitalProfileScreens();
  }

  private static final class InstanceHolder {
    private static final DigitalProfileScreens_Factory INSTANCE = new DigitalProfileScreens_Factory();
  }
}
