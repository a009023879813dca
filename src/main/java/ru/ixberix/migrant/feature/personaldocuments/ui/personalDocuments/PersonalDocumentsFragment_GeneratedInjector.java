/*
 * Declares the hook a component uses to inject dependencies into a PersonalDocumentsFragment.
 */
package ru.ixberix.migrant.feature.personaldocuments.ui.personalDocuments;

public interface PersonalDocumentsFragment_GeneratedInjector {
  void injectPersonalDocumentsFragment(PersonalDocumentsFragment personalDocumentsFragment);
}
