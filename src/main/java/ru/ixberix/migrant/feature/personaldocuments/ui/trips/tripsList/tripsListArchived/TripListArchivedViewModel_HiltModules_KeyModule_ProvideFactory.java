/*
 * Offers KeyModule's flag, which is always true, as a Dagger factory shared through one lazily
 * built instance.
 */
package ru.ixberix.migrant.feature.personaldocuments.ui.trips.tripsList.tripsListArchived;

import dagger.internal.Factory;

public final class TripListArchivedViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Converts the primitive result of provide() to a Boolean.
    return provide();
  }

  public static TripListArchivedViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return TripListArchivedViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder defers building INSTANCE until create() is first called.
   */
  private static final class InstanceHolder {
    private static final TripListArchivedViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TripListArchivedViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
