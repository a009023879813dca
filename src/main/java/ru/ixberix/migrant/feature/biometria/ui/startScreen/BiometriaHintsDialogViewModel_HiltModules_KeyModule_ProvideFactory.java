/*
 * Exposes KeyModule.provide as a Dagger Factory of Boolean, so the key set entry for
 * BiometriaHintsDialogViewModel can be requested like any other binding.
 */
package ru.ixberix.migrant.feature.biometria.ui.startScreen;

import dagger.internal.Factory;

public final class BiometriaHintsDialogViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static BiometriaHintsDialogViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return BiometriaHintsDialogViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class puts off building the single stateless instance until create is first called,
   * and Java's class-initialization rules make sure it is built once.
   */
  private static final class InstanceHolder {
    private static final BiometriaHintsDialogViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BiometriaHintsDialogViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
