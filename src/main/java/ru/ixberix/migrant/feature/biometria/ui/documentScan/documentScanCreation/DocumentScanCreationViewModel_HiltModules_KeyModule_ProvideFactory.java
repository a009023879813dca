/*
 * Factory wrapper around KeyModule.provide, always returning true, which serves as the key-set
 * entry for DocumentScanCreationViewModel.
 */
package ru.ixberix.migrant.feature.biometria.ui.documentScan.documentScanCreation;

import dagger.internal.Factory;

public final class DocumentScanCreationViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  /**
   * One shared instance, created on first use of InstanceHolder; the factory holds no state.
   */
  public static DocumentScanCreationViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Delegates to the module method, so a change there is seen here.
   */
  public static boolean provide() {
    return DocumentScanCreationViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final DocumentScanCreationViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DocumentScanCreationViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
