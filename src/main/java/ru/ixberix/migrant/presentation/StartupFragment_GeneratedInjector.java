/*
 * Declares the method a component implements to fill StartupFragment's injected fields.
 */
package ru.ixberix.migrant.presentation;

public interface StartupFragment_GeneratedInjector {
  void injectStartupFragment(StartupFragment startupFragment);
}
