/*
 * Exposes KeyModule.provide as a Factory<Boolean> through one shared, stateless instance.
 */
package ru.ixberix.migrant.feature.registration.ui.snils;

import dagger.internal.Factory;

public final class SnilsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SnilsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SnilsViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class delays creating the single instance until create first runs, relying on the
   * JVM initializing a class only once.
   */
  private static final class InstanceHolder {
    private static final SnilsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SnilsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
