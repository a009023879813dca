/*
 * Builds ServicesRouter for Dagger. Each get call asks both providers for a Navigator and a
 * ServicesExternalNavigation and passes them to the constructor in that order. create only wraps
 * the providers, while newInstance builds a router directly from two values the caller already
 * holds.
 */
package ru.ixberix.migrant.feature.services.navigation;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.ixberix.migrant.core.navigation.Navigator;

public final class ServicesRouter_Factory implements Factory<ServicesRouter> {
  private final Provider<Navigator> navigatorProvider;

  private final Provider<ServicesExternalNavigation> externalNavigationProvider;

  public ServicesRouter_Factory(Provider<Navigator> navigatorProvider,
      Provider<ServicesExternalNavigation> externalNavigationProvider) {
    this.navigatorProvider = navigatorProvider;
    this.externalNavigationProvider = externalNavigationProvider;
  }

  @Override
  public ServicesRouter get() {
    // The providers are resolved on every get, not when the factory is built, so each call
    // constructs a new router.
    return newInstance(navigatorProvider.get(), externalNavigationProvider.get());
  }

  public static ServicesRouter_Factory create(Provider<Navigator> navigatorProvider,
      Provider<ServicesExternalNavigation> externalNavigationProvider) {
    return new ServicesRouter_Factory(navigatorProvider, externalNavigationProvider);
  }

  public static ServicesRouter newInstance(Navigator navigator,
      ServicesExternalNavigation externalNavigation) {
    return new ServicesRouter(navigator, externalNavigation);
  }
}
