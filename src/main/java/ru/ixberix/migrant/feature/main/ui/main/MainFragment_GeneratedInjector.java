/*
 * Declares the one call through which a MainFragment has its injected fields filled in.
 */
package ru.ixberix.migrant.feature.main.ui.main;

public interface MainFragment_GeneratedInjector {
  void injectMainFragment(MainFragment mainFragment);
}
