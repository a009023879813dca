/*
 * Exposes KeyModule.provide as a Dagger Factory of Boolean. create hands out one shared instance
 * kept in a nested holder class. get boxes the constant true that provide returns.
 */
package ru.ixberix.migrant.feature.purposeoftripflow.ui.childList;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ChildListViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ChildListViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ChildListViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * The holder class is initialized on the first access from create, and class initialization
     * builds INSTANCE exactly once, even under concurrent first calls.
     */
    private static final ChildListViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ChildListViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
