/*
 * Factory wrapper around KeyModule.provide, always returning true, used as the key-set entry for
 * DocumentScanInitialViewModel.
 */
package ru.ixberix.migrant.feature.biometria.ui.documentScan.documentScanInitial;

import dagger.internal.Factory;

public final class DocumentScanInitialViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  /**
   * Returns one shared, stateless instance, created when InstanceHolder is first initialized.
   */
  public static DocumentScanInitialViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Delegates to the module method, so a change there is seen here.
   */
  public static boolean provide() {
    return DocumentScanInitialViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final DocumentScanInitialViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DocumentScanInitialViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
