/*
 * Supplies the key-set entry for InfoPinViewModel as a Dagger factory. get() forwards to
 * KeyModule.provide(), which always returns true. create() returns one shared instance, which the
 * holder class builds the first time it is touched.
 */
package ru.ixberix.migrant.feature.auth.screen.info_pin;

import dagger.internal.Factory;

public final class InfoPinViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static InfoPinViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return InfoPinViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final InfoPinViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new InfoPinViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
