/*
 * Wraps KeyModule.provide as a Dagger Factory of Boolean for StartBiometriaViewModel's key set
 * entry. create always returns the one shared instance that InstanceHolder builds lazily, and a
 * single instance is enough because the factory holds no state.
 */
package ru.ixberix.migrant.feature.biometria.ui.startScreen;

import dagger.internal.Factory;

public final class StartBiometriaViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static StartBiometriaViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return StartBiometriaViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final StartBiometriaViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new StartBiometriaViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
