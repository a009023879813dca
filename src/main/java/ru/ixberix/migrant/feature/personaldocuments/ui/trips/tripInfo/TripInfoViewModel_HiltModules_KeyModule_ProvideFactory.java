/*
 * Exposes KeyModule.provide as a Dagger factory for the key-set entry. create returns one shared
 * instance, and get() boxes the boolean from provide().
 */
package ru.ixberix.migrant.feature.personaldocuments.ui.trips.tripInfo;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TripInfoViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static TripInfoViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return TripInfoViewModel_HiltModules.KeyModule.provide();
  }

  // Initialized on the first call to create(), once, as the JVM guarantees for class
  // initialization.
  private static final class InstanceHolder {
    private static final TripInfoViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TripInfoViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
