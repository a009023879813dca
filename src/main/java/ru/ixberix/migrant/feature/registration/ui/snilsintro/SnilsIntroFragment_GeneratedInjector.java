/*
 * Declares the single method a component uses to inject a SnilsIntroFragment's fields.
 */
package ru.ixberix.migrant.feature.registration.ui.snilsintro;

public interface SnilsIntroFragment_GeneratedInjector {
  void injectSnilsIntroFragment(SnilsIntroFragment snilsIntroFragment);
}
