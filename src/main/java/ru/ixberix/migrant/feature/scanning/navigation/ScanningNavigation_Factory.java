/*
 * Supplies ScanningNavigation objects through Dagger's Factory interface: create returns one
 * shared factory held in InstanceHolder, and each get builds a new ScanningNavigation via
 * newInstance.
 */
package ru.ixberix.migrant.feature.scanning.navigation;

import dagger.internal.Factory;

public final class ScanningNavigation_Factory implements Factory<ScanningNavigation> {
  @Override
  public ScanningNavigation get() {
    return newInstance();
  }

  public static ScanningNavigation_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ScanningNavigation newInstance() {
    return new ScanningNavigation();
  }

  private static final class InstanceHolder {
    private static final ScanningNavigation_Factory INSTANCE = new ScanningNavigation_Factory();
  }
}
