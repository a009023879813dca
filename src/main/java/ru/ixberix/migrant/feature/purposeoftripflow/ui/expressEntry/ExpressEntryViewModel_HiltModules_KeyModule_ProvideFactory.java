/*
 * Exposes KeyModule's true marker as a Dagger Factory, with both get and provide delegating to
 * KeyModule.provide.
 */
package ru.ixberix.migrant.feature.purposeoftripflow.ui.expressEntry;

import dagger.internal.Factory;

public final class ExpressEntryViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ExpressEntryViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Always returns the single shared instance, since the factory holds no state.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ExpressEntryViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM initializes the holder class only when create first touches it, which makes creating
   * the instance lazy and thread-safe.
   */
  private static final class InstanceHolder {
    private static final ExpressEntryViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ExpressEntryViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
