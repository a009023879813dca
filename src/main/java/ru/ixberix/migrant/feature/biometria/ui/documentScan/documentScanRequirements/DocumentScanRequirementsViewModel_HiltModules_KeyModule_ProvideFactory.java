/*
 * Exposes KeyModule's constant key-set entry as a Dagger Factory of Boolean. Both get() and the
 * static provide() delegate to KeyModule.provide().
 */
package ru.ixberix.migrant.feature.biometria.ui.documentScan.documentScanRequirements;

import dagger.internal.Factory;

public final class DocumentScanRequirementsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static DocumentScanRequirementsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Returns one shared instance, which the holder class creates lazily on first access; sharing
    // works because the factory has no state.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return DocumentScanRequirementsViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final DocumentScanRequirementsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DocumentScanRequirementsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
