/*
 * Declares the single hook that injects a DocumentScanInitialFragment's dependencies.
 */
package ru.ixberix.migrant.feature.biometria.ui.documentScan.documentScanInitial;

public interface DocumentScanInitialFragment_GeneratedInjector {
  void injectDocumentScanInitialFragment(DocumentScanInitialFragment documentScanInitialFragment);
}
