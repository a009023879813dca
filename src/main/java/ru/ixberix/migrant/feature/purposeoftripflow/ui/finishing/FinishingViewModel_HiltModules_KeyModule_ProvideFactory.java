/*
 * Exposes KeyModule's true marker as a Dagger Factory, with get and provide both delegating to
 * KeyModule.provide.
 */
package ru.ixberix.migrant.feature.purposeoftripflow.ui.finishing;

import dagger.internal.Factory;

public final class FinishingViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static FinishingViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Always returns one shared instance, since the factory holds no state.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return FinishingViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM initializes the holder class only on the first call to create, which makes the
   * singleton lazy and thread-safe.
   */
  private static final class InstanceHolder {
    private static final FinishingViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FinishingViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
