/*
 * Exposes KeyModule.provide as a Dagger factory for the key-set entry. create returns one shared
 * instance, and get() boxes the boolean from the static provide().
 */
package ru.ixberix.migrant.feature.personaldocuments.ui.trips.tripChildList;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TripChildListViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static TripChildListViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return TripChildListViewModel_HiltModules.KeyModule.provide();
  }

  // The holder class is initialized on the first call to create(), and JVM class initialization
  // makes that happen only once.
  private static final class InstanceHolder {
    private static final TripChildListViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TripChildListViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
