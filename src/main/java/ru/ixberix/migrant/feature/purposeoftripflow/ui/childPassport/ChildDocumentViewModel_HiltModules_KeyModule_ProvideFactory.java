/*
 * Wraps KeyModule.provide as a Dagger Factory of Boolean. create returns a single shared instance
 * stored in a nested holder class, and get boxes the constant true produced by provide.
 */
package ru.ixberix.migrant.feature.purposeoftripflow.ui.childPassport;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ChildDocumentViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ChildDocumentViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ChildDocumentViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * Class initialization of the holder runs on the first call to create and constructs INSTANCE
     * exactly once, even when several threads call create concurrently.
     */
    private static final ChildDocumentViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ChildDocumentViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
