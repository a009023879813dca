/*
 * Serves the key-set marker for ErrorUpdateWidgetViewModel as a Factory. create returns one shared
 * instance, and get forwards to KeyModule.provide, which always yields true.
 */
package ru.ixberix.migrant.feature.errors.errorUpdate;

import dagger.internal.Factory;

public final class ErrorUpdateWidgetViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ErrorUpdateWidgetViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ErrorUpdateWidgetViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class postpones building the shared instance until create is first called.
   */
  private static final class InstanceHolder {
    private static final ErrorUpdateWidgetViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ErrorUpdateWidgetViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
