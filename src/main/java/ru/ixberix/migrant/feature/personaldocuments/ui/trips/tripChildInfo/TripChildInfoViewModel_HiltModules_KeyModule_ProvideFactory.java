/*
 * Exposes TripChildInfoViewModel's key-set flag as a factory. get() boxes the result of
 * KeyModule.provide, and create() returns one shared instance.
 */
package ru.ixberix.migrant.feature.personaldocuments.ui.trips.tripChildInfo;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TripChildInfoViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static TripChildInfoViewModel_HiltModules_KeyModule_ProvideFactory create(
      ) {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return TripChildInfoViewModel_HiltModules.KeyModule.provide();
  }

  // Holder idiom: the single instance is created when this class is first initialised by create().
  private static final class InstanceHolder {
    private static final TripChildInfoViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TripChildInfoViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
