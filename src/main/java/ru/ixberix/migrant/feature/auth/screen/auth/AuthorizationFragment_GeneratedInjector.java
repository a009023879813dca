/*
 * Declares the one method through which an AuthorizationFragment instance has its dependencies
 * injected.
 */
package ru.ixberix.migrant.feature.auth.screen.auth;

public interface AuthorizationFragment_GeneratedInjector {
  void injectAuthorizationFragment(AuthorizationFragment authorizationFragment);
}
