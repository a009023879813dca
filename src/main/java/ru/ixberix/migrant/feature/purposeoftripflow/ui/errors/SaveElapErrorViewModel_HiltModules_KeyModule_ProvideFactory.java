/*
 * Exposes KeyModule's constant true as a Dagger Factory, shared through one lazily created
 * instance.
 */
package ru.ixberix.migrant.feature.purposeoftripflow.ui.errors;

import dagger.internal.Factory;

public final class SaveElapErrorViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  /**
   * Boxes the primitive value, so every call returns true.
   */
  @Override
  public Boolean get() {
    return provide();
  }

  /**
   * Returns the one shared instance, which the JVM creates when InstanceHolder is first
   * initialized.
   */
  public static SaveElapErrorViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SaveElapErrorViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final SaveElapErrorViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SaveElapErrorViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
