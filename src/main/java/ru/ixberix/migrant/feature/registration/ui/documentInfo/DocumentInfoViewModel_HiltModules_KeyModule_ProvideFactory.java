/*
 * Exposes KeyModule's constant true as a Dagger Factory of Boolean. create returns one shared
 * instance held in a nested holder class, which the JVM initializes on first access. get just
 * delegates to provide.
 */
package ru.ixberix.migrant.feature.registration.ui.documentInfo;

import dagger.internal.Factory;

public final class DocumentInfoViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static DocumentInfoViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return DocumentInfoViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final DocumentInfoViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DocumentInfoViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
