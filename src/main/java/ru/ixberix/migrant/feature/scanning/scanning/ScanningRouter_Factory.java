/*
 * Supplies ScanningRouter objects through Dagger's Factory interface: create returns the single
 * factory held in InstanceHolder, and every get builds a fresh ScanningRouter via newInstance,
 * with no dependencies.
 */
package ru.ixberix.migrant.feature.scanning.scanning;

import dagger.internal.Factory;

public final class ScanningRouter_Factory implements Factory<ScanningRouter> {
  @Override
  public ScanningRouter get() {
    return newInstance();
  }

  public static ScanningRouter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ScanningRouter newInstance() {
    return new ScanningRouter();
  }

  private static final class InstanceHolder {
    private static final ScanningRouter_Factory INSTANCE = new ScanningRouter_Factory();
  }
}
