/*
 * Factory for KeyModule's boolean binding: get forwards to provide, which returns the true from
 * KeyModule.provide. create always returns one shared instance, held in a nested class so it is
 * built only on first use.
 */
package ru.ixberix.migrant.viewmodel;

import dagger.internal.Factory;

public final class RootPageContainerViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static RootPageContainerViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return RootPageContainerViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final RootPageContainerViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RootPageContainerViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
