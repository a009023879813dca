/*
 * Supplies the KeyModule flag to Dagger as a Factory<Boolean>. create() hands out one shared
 * instance from a holder class. Both get() and provide() forward to KeyModule.provide(), so every
 * call yields true.
 */
package ru.ixberix.migrant.feature.purposeoftripflow.ui.dictionaryScreens.goalOfTrip;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public final class GoalOfTripViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static GoalOfTripViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return GoalOfTripViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * The holder class delays building the shared instance until create() first touches it. It
     * relies on JVM class initialization to run that setup exactly once, even across threads.
     */
    private static final GoalOfTripViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new GoalOfTripViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
