/*
 * Exposes KeyModule.provide as a Boolean factory, where get boxes the constant true that provide
 * returns. One instance is shared through the holder class, so create always returns the same
 * object.
 */
package ru.ixberix.migrant.feature.passport.ui.editPassport;

import dagger.internal.Factory;

public final class EditPassportViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static EditPassportViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Delegates to KeyModule.provide, so the value stays in step with the module's own method.
   */
  public static boolean provide() {
    return EditPassportViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final EditPassportViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new EditPassportViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
