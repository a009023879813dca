/*
 * Wraps KeyModule's constant key-set entry in a stateless Dagger Factory of Boolean. Both get()
 * and provide() forward to KeyModule.provide().
 */
package ru.ixberix.migrant.feature.biometria.ui.documentScan.documentScanResult;

import dagger.internal.Factory;

public final class DocumentScanResultViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static DocumentScanResultViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Hands out a single instance, which the nested holder class creates the first time it is
    // used.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return DocumentScanResultViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final DocumentScanResultViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DocumentScanResultViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
