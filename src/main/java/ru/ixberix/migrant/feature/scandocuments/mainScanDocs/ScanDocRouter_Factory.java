/*
 * Builds ScanDocRouter instances for Dagger from a Navigator provider and a
 * ScanDocExternalNavigation provider. Each get() call reads both providers and passes them to
 * newInstance, which calls the router constructor. create() builds the factory from providers.
 * newInstance serves code that already holds both collaborators.
 */
package ru.ixberix.migrant.feature.scandocuments.mainScanDocs;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.ixberix.migrant.core.navigation.Navigator;
import ru.ixberix.migrant.feature.scandocuments.mainScanDocs.navigation.ScanDocExternalNavigation;

public final class ScanDocRouter_Factory implements Factory<ScanDocRouter> {
  private final Provider<Navigator> navigatorProvider;

  private final Provider<ScanDocExternalNavigation> externalNavigationProvider;

  public ScanDocRouter_Factory(Provider<Navigator> navigatorProvider,
      Provider<ScanDocExternalNavigation> externalNavigationProvider) {
    this.navigatorProvider = navigatorProvider;
    this.externalNavigationProvider = externalNavigationProvider;
  }

  @Override
  public ScanDocRouter get() {
    // Nothing is cached here, so each call may produce a distinct router, depending on the
    // providers' scoping.
    return newInstance(navigatorProvider.get(), externalNavigationProvider.get());
  }

  public static ScanDocRouter_Factory create(Provider<Navigator> navigatorProvider,
      Provider<ScanDocExternalNavigation> externalNavigationProvider) {
    return new ScanDocRouter_Factory(navigatorProvider, externalNavigationProvider);
  }

  public static ScanDocRouter newInstance(Navigator navigator,
      ScanDocExternalNavigation externalNavigation) {
    return new ScanDocRouter(navigator, externalNavigation);
  }
}
