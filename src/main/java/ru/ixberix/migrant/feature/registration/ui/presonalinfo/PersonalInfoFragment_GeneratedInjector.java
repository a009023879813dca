/*
 * Declares the hook through which a component injects PersonalInfoFragment's dependencies.
 */
package ru.ixberix.migrant.feature.registration.ui.presonalinfo;

public interface PersonalInfoFragment_GeneratedInjector {
  void injectPersonalInfoFragment(PersonalInfoFragment personalInfoFragment);
}
