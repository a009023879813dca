/*
 * Builds VoiceInitialViewModel instances for injection. get reads one value from each of three
 * providers and passes them to newInstance, which calls the constructor directly. create only
 * wraps the providers, so no dependency is resolved until get runs.
 */
package ru.ixberix.migrant.feature.biometria.ui.voice.voiceInitial;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.ixberix.migrant.core.common.BaseDependencies;
import ru.ixberix.migrant.feature.biometria.navigation.BiometriaRouter;
import ru.obvera.permissions.api.PermissionManager;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class VoiceInitialViewModel_Factory implements Factory<VoiceInitialViewModel> {
  // Providers are stored instead of values, which defers every lookup to the moment get is called.
  private final Provider<BaseDependencies> baseDependenciesProvider;

  private final Provider<BiometriaRouter> routerProvider;

  private final Provider<PermissionManager> permissionManagerProvider;

  public VoiceInitialViewModel_Factory(Provider<BaseDependencies> baseDependenciesProvider,
      Provider<BiometriaRouter> routerProvider,
      Provider<PermissionManager> permissionManagerProvider) {
    this.baseDependenciesProvider = baseDependenciesProvider;
    this.routerProvider = routerProvider;
    this.permissionManagerProvider = permissionManagerProvider;
  }

  // Each call resolves all three providers, so every request builds a new view model, and
  // dependencies are shared only where their bindings are scoped.
  @Override
  public VoiceInitialViewModel get() {
    return newInstance(baseDependenciesProvider.get(), routerProvider.get(), permissionManagerProvider.get());
  }

  public static VoiceInitialViewModel_Factory create(
      Provider<BaseDependencies> baseDependenciesProvider, Provider<BiometriaRouter> routerProvider,
      Provider<PermissionManager> permissionManagerProvider) {
    return new VoiceInitialViewModel_Factory(baseDependenciesProvider, routerProvider, permissionManagerProvider);
  }

  // Arguments reach VoiceInitialViewModel's constructor in this order: base dependencies, router,
  // permission manager.
  public static VoiceInitialViewModel newInstance(BaseDependencies baseDependencies,
      BiometriaRouter router, PermissionManager permissionManager) {
    return new VoiceInitialViewModel(baseDependencies, router, permissionManager);
  }
}
