/*
 * Exposes KeyModule's flag, which is always true, as a Dagger factory kept as one lazily created
 * instance.
 */
package ru.ixberix.migrant.feature.personaldocuments.ui.trips.tripsList.tripsListActive;

import dagger.internal.Factory;

public final class TripListViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Boxes the primitive result of provide() into a Boolean.
    return provide();
  }

  public static TripListViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return TripListViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder delays creating INSTANCE until create() first reads it.
   */
  private static final class InstanceHolder {
    private static final TripListViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TripListViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
