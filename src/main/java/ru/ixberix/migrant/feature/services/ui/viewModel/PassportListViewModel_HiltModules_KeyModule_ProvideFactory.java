/*
 * Exposes PassportListViewModel's key-set flag as a Dagger factory that forwards to
 * KeyModule.provide(). A single shared stateless instance is returned from create().
 */
package ru.ixberix.migrant.feature.services.ui.viewModel;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PassportListViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static PassportListViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PassportListViewModel_HiltModules.KeyModule.provide();
  }

  // Holder idiom: INSTANCE is created lazily on the first create() call, and JVM class
  // initialization makes that thread-safe.
  private static final class InstanceHolder {
    private static final PassportListViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PassportListViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
