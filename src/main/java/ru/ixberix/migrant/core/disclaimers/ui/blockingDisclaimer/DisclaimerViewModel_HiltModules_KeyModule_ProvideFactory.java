/*
 * Supplies the Boolean flag from DisclaimerViewModel_HiltModules.KeyModule for Dagger. Both get()
 * and the static provide() return KeyModule.provide(), and create() always hands out one shared
 * factory instance.
 */
package ru.ixberix.migrant.core.disclaimers.ui.blockingDisclaimer;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DisclaimerViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Boxes the boolean from provide() into a Boolean to satisfy Factory<Boolean>.
    return provide();
  }

  public static DisclaimerViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return DisclaimerViewModel_HiltModules.KeyModule.provide();
  }

  // Java class initialization creates INSTANCE once, on the first call to create().
  private static final class InstanceHolder {
    private static final DisclaimerViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DisclaimerViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
