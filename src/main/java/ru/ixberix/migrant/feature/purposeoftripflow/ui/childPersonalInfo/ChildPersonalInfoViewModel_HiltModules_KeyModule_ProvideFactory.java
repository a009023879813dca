/*
 * Supplies KeyModule's constant true as a Boolean factory. create returns one shared instance, and
 * get and provide both delegate to KeyModule.provide.
 */
package ru.ixberix.migrant.feature.purposeoftripflow.ui.childPersonalInfo;

import dagger.internal.Factory;

public final class ChildPersonalInfoViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ChildPersonalInfoViewModel_HiltModules_KeyModule_ProvideFactory create(
      ) {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ChildPersonalInfoViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class delays building the shared instance until create first touches it.
   */
  private static final class InstanceHolder {
    private static final ChildPersonalInfoViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ChildPersonalInfoViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
