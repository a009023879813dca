/*
 * Dagger factory for KeyModule's boolean entry. get and provide both delegate to
 * KeyModule.provide, which returns true. create always returns one shared instance held in a
 * lazily initialized holder class.
 */
package ru.ixberix.migrant.feature.services.ui.serviceWidget;

import dagger.internal.Factory;

public final class ServiceWidgetViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Autoboxes the primitive result into a Boolean to satisfy Factory<Boolean>.
    return provide();
  }

  public static ServiceWidgetViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ServiceWidgetViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final ServiceWidgetViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ServiceWidgetViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
