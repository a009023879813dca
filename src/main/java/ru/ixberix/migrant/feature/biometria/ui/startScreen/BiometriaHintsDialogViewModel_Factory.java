/*
 * Builds BiometriaHintsDialogViewModel instances for Dagger. The three providers are stored once
 * at construction. Each get() call reads one value from each provider and passes them to
 * newInstance in constructor order. The create method and the constructor build the factory in the
 * same way. newInstance lets a caller that already holds the dependencies skip the providers.
 */
package ru.ixberix.migrant.feature.biometria.ui.startScreen;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.ixberix.migrant.core.common.BaseDependencies;
import ru.ixberix.migrant.data.prefs.NetworkPrefs;
import ru.ixberix.migrant.feature.biometria.navigation.BiometriaRouter;

public final class BiometriaHintsDialogViewModel_Factory implements Factory<BiometriaHintsDialogViewModel> {
  private final Provider<BaseDependencies> baseDependenciesProvider;

  private final Provider<BiometriaRouter> routerProvider;

  private final Provider<NetworkPrefs> networkPrefsProvider;

  public BiometriaHintsDialogViewModel_Factory(Provider<BaseDependencies> baseDependenciesProvider,
      Provider<BiometriaRouter> routerProvider, Provider<NetworkPrefs> networkPrefsProvider) {
    this.baseDependenciesProvider = baseDependenciesProvider;
    this.routerProvider = routerProvider;
    this.networkPrefsProvider = networkPrefsProvider;
  }

  @Override
  public BiometriaHintsDialogViewModel get() {
    // The providers are read again on every call, so a new view model shares a router or prefs
    // object with others only if that provider's binding is scoped.
    return newInstance(baseDependenciesProvider.get(), routerProvider.get(), networkPrefsProvider.get());
  }

  public static BiometriaHintsDialogViewModel_Factory create(
      Provider<BaseDependencies> baseDependenciesProvider, Provider<BiometriaRouter> routerProvider,
      Provider<NetworkPrefs> networkPrefsProvider) {
    return new BiometriaHintsDialogViewModel_Factory(baseDependenciesProvider, routerProvider, networkPrefsProvider);
  }

  public static BiometriaHintsDialogViewModel newInstance(BaseDependencies baseDependencies,
      BiometriaRouter router, NetworkPrefs networkPrefs) {
    return new BiometriaHintsDialogViewModel(baseDependencies, router, networkPrefs);
  }
}
