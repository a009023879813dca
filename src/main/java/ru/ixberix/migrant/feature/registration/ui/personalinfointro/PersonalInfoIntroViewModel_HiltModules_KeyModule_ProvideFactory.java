/*
 * Supplies KeyModule's constant true as a shared Factory, with the single instance created lazily
 * through a holder class.
 */
package ru.ixberix.migrant.feature.registration.ui.personalinfointro;

import dagger.internal.Factory;

public final class PersonalInfoIntroViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Boxes the primitive result into a Boolean to meet the Factory contract.
    return provide();
  }

  public static PersonalInfoIntroViewModel_HiltModules_KeyModule_ProvideFactory create(
      ) {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PersonalInfoIntroViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The field is built when create() first touches this class, and the JVM initializes it only
   * once.
   */
  private static final class InstanceHolder {
    private static final PersonalInfoIntroViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PersonalInfoIntroViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
