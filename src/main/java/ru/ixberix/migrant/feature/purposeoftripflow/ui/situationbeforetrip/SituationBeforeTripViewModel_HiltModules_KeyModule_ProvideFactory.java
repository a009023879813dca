/*
 * Wraps KeyModule.provide as a Dagger Factory of Boolean. Both get() and the static provide method
 * return the module's constant true, so every call gives the same result.
 */
package ru.ixberix.migrant.feature.purposeoftripflow.ui.situationbeforetrip;

import dagger.internal.Factory;

public final class SituationBeforeTripViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  /**
   * Hands out one shared instance, which works because the factory keeps no state.
   */
  public static SituationBeforeTripViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SituationBeforeTripViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * This holder class delays building the instance until create first reads it. It relies on the
   * JVM initialising a class lazily and only once.
   */
  private static final class InstanceHolder {
    private static final SituationBeforeTripViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SituationBeforeTripViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
