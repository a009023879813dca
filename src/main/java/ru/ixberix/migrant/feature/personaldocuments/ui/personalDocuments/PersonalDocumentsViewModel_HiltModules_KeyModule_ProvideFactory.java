/*
 * Exposes KeyModule.provide as a Dagger factory for the PersonalDocumentsViewModel key-set entry,
 * using one shared factory instance kept in InstanceHolder.
 */
package ru.ixberix.migrant.feature.personaldocuments.ui.personalDocuments;

import dagger.internal.Factory;

public final class PersonalDocumentsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Autoboxes the primitive result into a Boolean for the Factory interface.
    return provide();
  }

  public static PersonalDocumentsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PersonalDocumentsViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final PersonalDocumentsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PersonalDocumentsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
