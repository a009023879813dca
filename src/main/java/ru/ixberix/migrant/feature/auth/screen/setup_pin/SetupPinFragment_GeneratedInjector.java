/*
 * Declares the single hook through which the dependency graph injects fields into a
 * SetupPinFragment.
 */
package ru.ixberix.migrant.feature.auth.screen.setup_pin;

public interface SetupPinFragment_GeneratedInjector {
  void injectSetupPinFragment(SetupPinFragment setupPinFragment);
}
