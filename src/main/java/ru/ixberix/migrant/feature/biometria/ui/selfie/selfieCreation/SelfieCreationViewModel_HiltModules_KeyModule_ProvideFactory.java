/*
 * Exposes KeyModule.provide as a Dagger factory. create returns one shared instance, and get boxes
 * the true result of provide.
 */
package ru.ixberix.migrant.feature.biometria.ui.selfie.selfieCreation;

import dagger.internal.Factory;

public final class SelfieCreationViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SelfieCreationViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SelfieCreationViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class defers building the shared instance until create first touches it, relying on
   * lazy class initialization.
   */
  private static final class InstanceHolder {
    private static final SelfieCreationViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SelfieCreationViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
