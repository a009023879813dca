/*
 * Declares the entry point that injects dependencies into an AuthStartupFragment.
 */
package ru.ixberix.migrant.feature.auth.navigation;

public interface AuthStartupFragment_GeneratedInjector {
  void injectAuthStartupFragment(AuthStartupFragment authStartupFragment);
}
