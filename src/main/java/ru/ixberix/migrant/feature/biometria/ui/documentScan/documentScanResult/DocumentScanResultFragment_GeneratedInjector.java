/*
 * Declares one entry point for filling in a DocumentScanResultFragment's injected fields.
 */
package ru.ixberix.migrant.feature.biometria.ui.documentScan.documentScanResult;

public interface DocumentScanResultFragment_GeneratedInjector {
  void injectDocumentScanResultFragment(DocumentScanResultFragment documentScanResultFragment);
}
