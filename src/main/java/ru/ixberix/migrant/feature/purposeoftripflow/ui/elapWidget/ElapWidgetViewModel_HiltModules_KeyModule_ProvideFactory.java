/*
 * Exposes KeyModule's constant true as a Dagger Factory, shared through one lazily created
 * instance.
 */
package ru.ixberix.migrant.feature.purposeoftripflow.ui.elapWidget;

import dagger.internal.Factory;

public final class ElapWidgetViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  /**
   * Boxes the primitive result, so every call returns true.
   */
  @Override
  public Boolean get() {
    return provide();
  }

  /**
   * Returns the single instance held by InstanceHolder, which the JVM initializes once on first
   * use.
   */
  public static ElapWidgetViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ElapWidgetViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final ElapWidgetViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ElapWidgetViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
