/*
 * Declares one entry point for filling in a DocumentScanRequirementsFragment's injected fields.
 */
package ru.ixberix.migrant.feature.biometria.ui.documentScan.documentScanRequirements;

public interface DocumentScanRequirementsFragment_GeneratedInjector {
  void injectDocumentScanRequirementsFragment(DocumentScanRequirementsFragment documentScanRequirementsFragment);
}
