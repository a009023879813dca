/*
 * Declares one method that receives a RegistrationStartupFragment to inject it.
 */
package ru.ixberix.migrant.feature.registration.navigation;

public interface RegistrationStartupFragment_GeneratedInjector {
  void injectRegistrationStartupFragment(RegistrationStartupFragment fragment);
}
