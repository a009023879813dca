/*
 * Supplies the key-set flag for RestrictionsInfoViewModel through a factory. get() and provide()
 * both delegate to KeyModule.provide, and create() hands out one shared instance.
 */
package ru.ixberix.migrant.feature.personaldocuments.ui.trips.restrictBottomsheet;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RestrictionsInfoViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static RestrictionsInfoViewModel_HiltModules_KeyModule_ProvideFactory create(
      ) {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return RestrictionsInfoViewModel_HiltModules.KeyModule.provide();
  }

  // Holder class: the instance is built once, when create() first touches this class.
  private static final class InstanceHolder {
    private static final RestrictionsInfoViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RestrictionsInfoViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
