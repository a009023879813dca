/*
 * Declares the single hook that injects a DocumentScanCreationFragment's dependencies.
 */
package ru.ixberix.migrant.feature.biometria.ui.documentScan.documentScanCreation;

public interface DocumentScanCreationFragment_GeneratedInjector {
  void injectDocumentScanCreationFragment(DocumentScanCreationFragment documentScanCreationFragment);
}
