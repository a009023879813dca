/*
 * Exposes KeyModule's constant true as a Dagger Factory of Boolean. Both get and the static
 * provide forward to KeyModule.provide. create never builds a new factory and returns one shared
 * instance instead.
 */
package ru.ixberix.migrant.feature.biometria.ui.selfie.selfieRequirements;

import dagger.internal.Factory;

public final class SelfieRequirementsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SelfieRequirementsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SelfieRequirementsViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM initializes this holder only when create first reads INSTANCE, so the single instance
   * is built lazily and in a thread-safe way.
   */
  private static final class InstanceHolder {
    private static final SelfieRequirementsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SelfieRequirementsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
