/*
 * Declares the one method through which a CryptoAuthorizationFragment instance has its
 * dependencies injected.
 */
package ru.ixberix.migrant.feature.auth.screen.auth;

public interface CryptoAuthorizationFragment_GeneratedInjector {
  void injectCryptoAuthorizationFragment(CryptoAuthorizationFragment cryptoAuthorizationFragment);
}
