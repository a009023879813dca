/*
 * Exposes KeyModule's constant true entry as a Dagger Boolean factory and delegates to
 * KeyModule.provide, so the value has a single source.
 */
package ru.ixberix.migrant.feature.digitalprofile.ui.infoWidget;

import dagger.internal.Factory;

public final class InfoWidgetViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static InfoWidgetViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The factory holds no state, so one shared instance serves every caller.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return InfoWidgetViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * The holder class defers creating the instance until create is first called, following the
     * JVM's class initialization rules.
     */
    private static final InfoWidgetViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new InfoWidgetViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
