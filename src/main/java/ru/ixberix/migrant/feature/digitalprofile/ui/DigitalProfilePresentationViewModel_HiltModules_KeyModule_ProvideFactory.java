/*
 * Exposes KeyModule.provide as a Dagger factory of Boolean. The factory has no state, so create
 * returns one shared instance from a holder class that is loaded on first use.
 */
package ru.ixberix.migrant.feature.digitalprofile.ui;

import dagger.internal.Factory;

public final class DigitalProfilePresentationViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // The primitive result from provide is autoboxed to Boolean to satisfy Factory<Boolean>.
    return provide();
  }

  public static DigitalProfilePresentationViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return DigitalProfilePresentationViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final DigitalProfilePresentationViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DigitalProfilePresentationViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
