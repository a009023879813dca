/*
 * Dagger factory for the KeyModule key-set entry: get and provide both return KeyModule.provide(),
 * and create always returns one shared instance because the factory holds no state.
 */
package ru.obvera.trust.crypto.base.screens.presentation.viewModel;

import dagger.internal.Factory;

public final class GammaIntroViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static GammaIntroViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return GammaIntroViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM builds INSTANCE once, when create first touches this holder.
   */
  private static final class InstanceHolder {
    private static final GammaIntroViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new GammaIntroViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
