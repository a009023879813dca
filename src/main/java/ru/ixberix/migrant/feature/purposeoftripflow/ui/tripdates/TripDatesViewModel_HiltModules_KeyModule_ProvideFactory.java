/*
 * Supplies the key-set marker from KeyModule.provide as a Factory, and every get() returns true.
 */
package ru.ixberix.migrant.feature.purposeoftripflow.ui.tripdates;

import dagger.internal.Factory;

public final class TripDatesViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static TripDatesViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The holder class defers creating the single shared factory until create is first called, and
    // class initialization guarantees there is only one instance.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return TripDatesViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final TripDatesViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TripDatesViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
