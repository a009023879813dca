/*
 * Dagger factory for SkziViewModel's key-set entry: get and provide forward to
 * KeyModule.provide(), which returns true, and create hands out one stateless shared instance.
 */
package ru.obvera.trust.crypto.base.screens.presentation.viewModel;

import dagger.internal.Factory;

public final class SkziViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SkziViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SkziViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Holds the single instance, created by the JVM on first access from create.
   */
  private static final class InstanceHolder {
    private static final SkziViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SkziViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
