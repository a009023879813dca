/*
 * Declares the single method through which an AccountExistsFragment receives its injected members.
 */
package ru.ixberix.migrant.feature.registration.ui.accountexists;

public interface AccountExistsFragment_GeneratedInjector {
  void injectAccountExistsFragment(AccountExistsFragment accountExistsFragment);
}
