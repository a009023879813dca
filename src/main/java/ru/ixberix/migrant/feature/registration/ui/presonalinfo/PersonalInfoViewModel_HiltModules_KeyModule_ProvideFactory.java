/*
 * Exposes KeyModule's constant true through one lazily created Factory instance.
 */
package ru.ixberix.migrant.feature.registration.ui.presonalinfo;

import dagger.internal.Factory;

public final class PersonalInfoViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Autoboxes the primitive from provide() to match Factory<Boolean>.
    return provide();
  }

  public static PersonalInfoViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PersonalInfoViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * INSTANCE is built when create() first touches this holder class, and the JVM runs that
   * initialization only once, even when calls arrive concurrently.
   */
  private static final class InstanceHolder {
    private static final PersonalInfoViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PersonalInfoViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
