/*
 * Declares the hook a Hilt component implements to inject SnilsFragment.
 */
package ru.ixberix.migrant.feature.registration.ui.snils;

public interface SnilsFragment_GeneratedInjector {
  void injectSnilsFragment(SnilsFragment snilsFragment);
}
