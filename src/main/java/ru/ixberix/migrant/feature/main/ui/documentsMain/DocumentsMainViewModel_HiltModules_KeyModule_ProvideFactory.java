/*
 * Supplies the constant true for DocumentsMainViewModel's key-set entry. create returns one shared
 * instance held in a nested holder class, which the JVM initializes on first access, and get()
 * boxes the value returned by the module's provide method.
 */
package ru.ixberix.migrant.feature.main.ui.documentsMain;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DocumentsMainViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  @SuppressWarnings("KotlinInternal")
  public Boolean get() {
    return provide();
  }

  public static DocumentsMainViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return DocumentsMainViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final DocumentsMainViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DocumentsMainViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
