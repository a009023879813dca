/*
 * Provides KeyModule's Boolean as a Factory, returning one shared instance from a lazily
 * initialized holder; get delegates to KeyModule.provide.
 */
package ru.ixberix.migrant.feature.auth.screen.check_pin;

import dagger.internal.Factory;

public final class CheckPinViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static CheckPinViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // InstanceHolder is loaded on first access, so the instance is created once and every call
    // returns it.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    // Forwards to the module method, keeping the constant defined in one place.
    return CheckPinViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final CheckPinViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CheckPinViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
