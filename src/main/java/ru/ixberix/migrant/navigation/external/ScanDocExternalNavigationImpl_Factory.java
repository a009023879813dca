/*
 * Supplies ScanDocExternalNavigationImpl instances to Dagger from one ScanningNavigation provider.
 * That provider is the only dependency, and get resolves it once per call before delegating to
 * newInstance.
 */
package ru.ixberix.migrant.navigation.external;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.ixberix.migrant.feature.scanning.navigation.ScanningNavigation;

public final class ScanDocExternalNavigationImpl_Factory implements Factory<ScanDocExternalNavigationImpl> {
  /**
   * Named for doc scanning but typed ScanningNavigation; newInstance receives its value under the
   * name scanningNavigation.
   */
  private final Provider<ScanningNavigation> docScanNavigationProvider;

  public ScanDocExternalNavigationImpl_Factory(
      Provider<ScanningNavigation> docScanNavigationProvider) {
    this.docScanNavigationProvider = docScanNavigationProvider;
  }

  @Override
  public ScanDocExternalNavigationImpl get() {
    return newInstance(docScanNavigationProvider.get());
  }

  public static ScanDocExternalNavigationImpl_Factory create(
      Provider<ScanningNavigation> docScanNavigationProvider) {
    return new ScanDocExternalNavigationImpl_Factory(docScanNavigationProvider);
  }

  public static ScanDocExternalNavigationImpl newInstance(
      ScanningNavigation scanningNavigation) {
    return new ScanDocExternalNavigationImpl(scanningNavigation);
  }
}
