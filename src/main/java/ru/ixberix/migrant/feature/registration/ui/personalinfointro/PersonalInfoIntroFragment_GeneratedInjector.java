/*
 * Declares the hook through which a component injects PersonalInfoIntroFragment's dependencies.
 */
package ru.ixberix.migrant.feature.registration.ui.personalinfointro;

public interface PersonalInfoIntroFragment_GeneratedInjector {
  void injectPersonalInfoIntroFragment(PersonalInfoIntroFragment personalInfoIntroFragment);
}
