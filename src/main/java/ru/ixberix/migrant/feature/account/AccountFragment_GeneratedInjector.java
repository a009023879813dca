/*
 * Declares the hook that injects dependencies into an AccountFragment instance.
 */
package ru.ixberix.migrant.feature.account;

public interface AccountFragment_GeneratedInjector {
  void injectAccountFragment(AccountFragment accountFragment);
}
