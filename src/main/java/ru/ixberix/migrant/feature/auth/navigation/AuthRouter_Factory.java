/*
 * Creates AuthRouter objects from a Navigator and an AuthExternalNavigation, each taken from its
 * own provider. get() resolves both and passes them to newInstance, which calls the constructor
 * directly.
 */
package ru.ixberix.migrant.feature.auth.navigation;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.ixberix.migrant.core.navigation.Navigator;

public final class AuthRouter_Factory implements Factory<AuthRouter> {
  private final Provider<Navigator> navigatorProvider;

  private final Provider<AuthExternalNavigation> authExternalNavigationProvider;

  public AuthRouter_Factory(Provider<Navigator> navigatorProvider,
      Provider<AuthExternalNavigation> authExternalNavigationProvider) {
    this.navigatorProvider = navigatorProvider;
    this.authExternalNavigationProvider = authExternalNavigationProvider;
  }

  @Override
  public AuthRouter get() {
    // A new AuthRouter is built on every call. This factory keeps no instance, so whether one
    // router is shared depends on the binding's scope.
    return newInstance(navigatorProvider.get(), authExternalNavigationProvider.get());
  }

  public static AuthRouter_Factory create(Provider<Navigator> navigatorProvider,
      Provider<AuthExternalNavigation> authExternalNavigationProvider) {
    return new AuthRouter_Factory(navigatorProvider, authExternalNavigationProvider);
  }

  public static AuthRouter newInstance(Navigator navigator,
      AuthExternalNavigation authExternalNavigation) {
    return new AuthRouter(navigator, authExternalNavigation);
  }
}
