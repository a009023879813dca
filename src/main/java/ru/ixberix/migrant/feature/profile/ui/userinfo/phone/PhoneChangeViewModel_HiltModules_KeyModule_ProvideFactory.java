/*
 * Supplies, as a factory with one shared instance, the Boolean that KeyModule.provide returns. get
 * delegates to the static provide, which forwards to
 * PhoneChangeViewModel_HiltModules.KeyModule.provide, so it always yields true.
 */
package ru.ixberix.migrant.feature.profile.ui.userinfo.phone;

import dagger.internal.Factory;

public final class PhoneChangeViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static PhoneChangeViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PhoneChangeViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final PhoneChangeViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PhoneChangeViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
