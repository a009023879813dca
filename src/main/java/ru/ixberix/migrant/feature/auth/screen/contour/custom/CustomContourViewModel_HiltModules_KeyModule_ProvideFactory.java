/*
 * Supplies the key-set entry for CustomContourViewModel as a Dagger factory. get() forwards to
 * KeyModule.provide(), which always returns true. create() returns one shared instance, which the
 * holder class builds the first time it is touched.
 */
package ru.ixberix.migrant.feature.auth.screen.contour.custom;

import dagger.internal.Factory;

public final class CustomContourViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static CustomContourViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CustomContourViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final CustomContourViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CustomContourViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
