/*
 * Supplies ScanDocViewModel instances to Dagger. get() draws BaseDependencies and a ScanDocRouter
 * from their providers and forwards them to newInstance, which runs the view model constructor.
 * create() wraps the two providers in a factory. newInstance lets callers holding both
 * dependencies build the view model directly.
 */
package ru.ixberix.migrant.feature.scandocuments.mainScanDocs;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.ixberix.migrant.core.common.BaseDependencies;

public final class ScanDocViewModel_Factory implements Factory<ScanDocViewModel> {
  private final Provider<BaseDependencies> baseDependenciesProvider;

  private final Provider<ScanDocRouter> routerProvider;

  public ScanDocViewModel_Factory(Provider<BaseDependencies> baseDependenciesProvider,
      Provider<ScanDocRouter> routerProvider) {
    this.baseDependenciesProvider = baseDependenciesProvider;
    this.routerProvider = routerProvider;
  }

  @Override
  public ScanDocViewModel get() {
    // Both providers are consulted on every call, so each view model gets whatever router the
    // router provider yields at that time.
    return newInstance(baseDependenciesProvider.get(), routerProvider.get());
  }

  public static ScanDocViewModel_Factory create(Provider<BaseDependencies> baseDependenciesProvider,
      Provider<ScanDocRouter> routerProvider) {
    return new ScanDocViewModel_Factory(baseDependenciesProvider, routerProvider);
  }

  public static ScanDocViewModel newInstance(BaseDependencies baseDependencies,
      ScanDocRouter router) {
    return new ScanDocViewModel(baseDependencies, router);
  }
}
