/*
 * Declares the hook a component uses to inject dependencies into a
 * PersonalDocumentsStartupFragment.
 */
package ru.ixberix.migrant.feature.personaldocuments.navigation;

public interface PersonalDocumentsStartupFragment_GeneratedInjector {
  void injectPersonalDocumentsStartupFragment(PersonalDocumentsStartupFragment personalDocumentsStartupFragment);
}
