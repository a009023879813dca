/*
 * Exposes the KeyModule flag as a Factory<Boolean>. create returns one shared instance, and each
 * get delegates to KeyModule.provide, which always returns true and is boxed here to Boolean.
 */
package ru.ixberix.migrant.feature.purposeoftripflow.ui.childInfo;

import dagger.internal.Factory;

public final class ChildInfoViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ChildInfoViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ChildInfoViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final ChildInfoViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ChildInfoViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
