/*
 * Declares the method through which Hilt injects dependencies into a ScanDocFragment.
 */
package ru.ixberix.migrant.feature.scandocuments.mainScanDocs;

public interface ScanDocFragment_GeneratedInjector {
  void injectScanDocFragment(ScanDocFragment scanDocFragment);
}
