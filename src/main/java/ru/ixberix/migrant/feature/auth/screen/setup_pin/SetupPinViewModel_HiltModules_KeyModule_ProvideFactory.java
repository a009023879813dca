/*
 * Supplies the Boolean marker that KeyModule contributes for SetupPinViewModel by delegating to
 * KeyModule.provide, which returns true. create hands out one shared stateless instance held in
 * InstanceHolder, and the JVM builds it on first access to that nested class.
 */
package ru.ixberix.migrant.feature.auth.screen.setup_pin;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class SetupPinViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SetupPinViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SetupPinViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final SetupPinViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SetupPinViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
