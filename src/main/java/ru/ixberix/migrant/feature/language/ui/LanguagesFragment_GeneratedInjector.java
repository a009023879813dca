/*
 * Declares the single method that injects a LanguagesFragment's dependencies.
 */
package ru.ixberix.migrant.feature.language.ui;

public interface LanguagesFragment_GeneratedInjector {
  void injectLanguagesFragment(LanguagesFragment languagesFragment);
}
