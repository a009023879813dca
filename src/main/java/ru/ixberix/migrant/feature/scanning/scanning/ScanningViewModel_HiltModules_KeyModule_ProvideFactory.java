/*
 * Exposes KeyModule's provide result as a Dagger Factory of Boolean: create returns one shared
 * instance from InstanceHolder, and get boxes the boolean that provide obtains from
 * ScanningViewModel_HiltModules.KeyModule.provide, which is true.
 */
package ru.ixberix.migrant.feature.scanning.scanning;

import dagger.internal.Factory;

public final class ScanningViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ScanningViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ScanningViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final ScanningViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ScanningViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
