/*
 * Offers KeyModule's constant true entry as a Dagger Boolean factory, delegating to
 * KeyModule.provide so the value stays defined in one place.
 */
package ru.ixberix.migrant.feature.digitalprofile.ui.qrWidget;

import dagger.internal.Factory;

public final class QrWidgetViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static QrWidgetViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The factory is stateless, so every caller receives the same instance.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return QrWidgetViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * The instance is created the first time create touches this holder class, following JVM class
     * initialization rules.
     */
    private static final QrWidgetViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new QrWidgetViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
