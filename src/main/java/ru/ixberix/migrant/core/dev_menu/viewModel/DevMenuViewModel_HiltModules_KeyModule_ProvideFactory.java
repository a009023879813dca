/*
 * Wraps KeyModule.provide as a Dagger Factory of Boolean, and one shared instance serves all
 * create calls.
 */
package ru.ixberix.migrant.core.dev_menu.viewModel;

import dagger.internal.Factory;

public final class DevMenuViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static DevMenuViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return DevMenuViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Holder idiom: INSTANCE is built on first access through create, and class initialization makes
   * that thread-safe.
   */
  private static final class InstanceHolder {
    private static final DevMenuViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DevMenuViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
