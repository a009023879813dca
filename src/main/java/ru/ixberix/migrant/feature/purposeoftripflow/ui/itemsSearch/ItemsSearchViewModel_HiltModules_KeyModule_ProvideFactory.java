/*
 * Exposes KeyModule's constant true as a Factory<Boolean>. create returns one shared instance, and
 * both get and provide delegate to KeyModule.provide.
 */
package ru.ixberix.migrant.feature.purposeoftripflow.ui.itemsSearch;

import dagger.internal.Factory;

public final class ItemsSearchViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ItemsSearchViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ItemsSearchViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM builds the holder's field when create first touches this class. That gives lazy,
   * one-time, thread-safe creation of the single instance.
   */
  private static final class InstanceHolder {
    private static final ItemsSearchViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ItemsSearchViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
