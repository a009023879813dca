/*
 * Declares the entry point through which a component injects the members of a
 * DigitalProfilePresentationFragment.
 */
package ru.ixberix.migrant.feature.digitalprofile.ui;

public interface DigitalProfilePresentationFragment_GeneratedInjector {
  void injectDigitalProfilePresentationFragment(
      DigitalProfilePresentationFragment digitalProfilePresentationFragment);
}
