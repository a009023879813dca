/*
 * Declares the hook a component calls to fill a LoginFragment's injected members.
 */
package ru.ixberix.migrant.feature.auth.screen.login;

public interface LoginFragment_GeneratedInjector {
  void injectLoginFragment(LoginFragment loginFragment);
}
