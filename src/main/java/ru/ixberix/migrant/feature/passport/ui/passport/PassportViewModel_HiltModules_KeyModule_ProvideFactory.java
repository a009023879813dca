/*
 * Exposes KeyModule.provide as a Boolean factory, where get boxes the constant true from provide.
 * One instance is shared through the holder class, so create always returns the same object.
 */
package ru.ixberix.migrant.feature.passport.ui.passport;

import dagger.internal.Factory;

public final class PassportViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static PassportViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Delegates to KeyModule.provide, so the value stays in step with the module.
   */
  public static boolean provide() {
    return PassportViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final PassportViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PassportViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
