/*
 * Produces DocumentScanInitialViewModel instances from BaseDependencies, a BiometriaRouter and a
 * PermissionManager. create builds one factory around the three providers. Each get reads them all
 * and passes the results to newInstance, which calls the view model's constructor with the router
 * before the permission manager. No instance is kept, so each get returns a new view model.
 */
package ru.ixberix.migrant.feature.biometria.ui.documentScan.documentScanInitial;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.ixberix.migrant.core.common.BaseDependencies;
import ru.ixberix.migrant.feature.biometria.navigation.BiometriaRouter;
import ru.obvera.permissions.api.PermissionManager;

public final class DocumentScanInitialViewModel_Factory implements Factory<DocumentScanInitialViewModel> {
  private final Provider<BaseDependencies> baseDependenciesProvider;

  private final Provider<BiometriaRouter> routerProvider;

  private final Provider<PermissionManager> permissionManagerProvider;

  public DocumentScanInitialViewModel_Factory(Provider<BaseDependencies> baseDependenciesProvider,
      Provider<BiometriaRouter> routerProvider,
      Provider<PermissionManager> permissionManagerProvider) {
    this.baseDependenciesProvider = baseDependenciesProvider;
    this.routerProvider = routerProvider;
    this.permissionManagerProvider = permissionManagerProvider;
  }

  /**
   * Providers are resolved at call time, so a later view model sees whatever they supply then.
   */
  @Override
  public DocumentScanInitialViewModel get() {
    return newInstance(baseDependenciesProvider.get(), routerProvider.get(), permissionManagerProvider.get());
  }

  public static DocumentScanInitialViewModel_Factory create(
      Provider<BaseDependencies> baseDependenciesProvider,
      Provider<BiometriaRouter> routerProvider,
      Provider<PermissionManager> permissionManagerProvider) {
    return new DocumentScanInitialViewModel_Factory(baseDependenciesProvider, routerProvider, permissionManagerProvider);
  }

  /**
   * Builds the view model from values already at hand, skipping providers.
   */
  public static DocumentScanInitialViewModel newInstance(BaseDependencies baseDependencies,
      BiometriaRouter router, PermissionManager permissionManager) {
    return new DocumentScanInitialViewModel(baseDependencies, router, permissionManager);
  }
}
