/*
 * Exposes the ScanDocViewModel key-set entry as a Dagger factory of Boolean. create() returns one
 * shared instance from a nested holder class that is initialized on first access. get() boxes the
 * true returned by KeyModule.provide().
 */
package ru.ixberix.migrant.feature.scandocuments.mainScanDocs;

import dagger.internal.Factory;

public final class ScanDocViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ScanDocViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ScanDocViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final ScanDocViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ScanDocViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
