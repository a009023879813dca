/*
 * Supplies KeyModule's constant true as a Boolean factory. create returns one shared instance, and
 * get and provide both delegate to KeyModule.provide.
 */
package ru.ixberix.migrant.feature.purposeoftripflow.ui.dictionaryScreens.country;

import dagger.internal.Factory;

public final class CountryViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static CountryViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CountryViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class delays building the shared instance until create first touches it.
   */
  private static final class InstanceHolder {
    private static final CountryViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CountryViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
