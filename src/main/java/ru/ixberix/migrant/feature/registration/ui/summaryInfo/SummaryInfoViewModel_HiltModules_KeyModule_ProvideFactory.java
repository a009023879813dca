/*
 * Supplies the key-set flag for SummaryInfoViewModel by delegating to KeyModule.provide(), which
 * returns true. create() hands out one shared instance, which holds no state.
 */
package ru.ixberix.migrant.feature.registration.ui.summaryInfo;

import dagger.internal.Factory;

public final class SummaryInfoViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SummaryInfoViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SummaryInfoViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class is initialized on the first create() call, so the shared instance is built
   * lazily and once, with thread safety from class initialization.
   */
  private static final class InstanceHolder {
    private static final SummaryInfoViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SummaryInfoViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
