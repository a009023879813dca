/*
 * Wraps KeyModule.provide in a Factory<Boolean> that always returns true, with a single instance
 * shared by every create call.
 */
package ru.ixberix.migrant.feature.registration.ui.snilsinfobottomsheet;

import dagger.internal.Factory;

public final class SnilsInfoViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SnilsInfoViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SnilsInfoViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The nested holder delays building the instance until create first touches it, and the JVM
   * initializes the holder class once.
   */
  private static final class InstanceHolder {
    private static final SnilsInfoViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SnilsInfoViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
