/*
 * Exposes KeyModule.provide as a stateless Boolean factory, shared through one lazily created
 * instance. get boxes the primitive true returned by provide, and the static provide lets callers
 * skip the factory object.
 */
package ru.obvera.region.presentation.viewModel;

import dagger.internal.Factory;

public final class RegionSelectionViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static RegionSelectionViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return RegionSelectionViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final RegionSelectionViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RegionSelectionViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
