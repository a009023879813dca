package ru.ixberix.migrant.feature.scanning.scanning;

/**
 * Hilt's component implements this to inject fields into ScanningFragment.
 */
public interface ScanningFragment_GeneratedInjector {
  void injectScanningFragment(ScanningFragment scanningFragment);
}
