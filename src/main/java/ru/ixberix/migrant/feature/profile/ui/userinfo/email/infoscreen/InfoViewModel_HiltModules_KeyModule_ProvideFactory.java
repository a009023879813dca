/*
 * Exposes KeyModule's constant true as a Factory through one shared instance.
 */
package ru.ixberix.migrant.feature.profile.ui.userinfo.email.infoscreen;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class InfoViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static InfoViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The JVM initializes the holder class only on first access, so the single instance is created
    // lazily and exactly once, however many times create is called.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return InfoViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final InfoViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new InfoViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
