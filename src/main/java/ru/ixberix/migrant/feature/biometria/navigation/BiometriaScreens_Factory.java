/*
 * Supplies BiometriaScreens, which takes no dependencies, so every get builds a new object through
 * its no-argument constructor.
 */
package ru.ixberix.migrant.feature.biometria.navigation;

import dagger.internal.Factory;

public final class BiometriaScreens_Factory implements Factory<BiometriaScreens> {
  @Override
  public BiometriaScreens get() {
    return newInstance();
  }

  public static BiometriaScreens_Factory create() {
    // The JVM initializes InstanceHolder once, on first use, so all callers share one factory.
    return InstanceHolder.INSTANCE;
  }

  public static BiometriaScreens newInstance() {
    return new BiometriaScreens();
  }

  private static final class InstanceHolder {
    private static final BiometriaScreens_Factory INSTANCE = new BiometriaScreens_Factory();
  }
}
