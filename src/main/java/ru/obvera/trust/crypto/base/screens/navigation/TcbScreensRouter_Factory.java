/*
 * Dagger factory that builds a TcbScreensRouter from a Navigator and a
 * TcbScreensExternalNavigation, each taken from its own provider. The providers are stored at
 * construction and only read in get(). get() fetches both values and delegates to newInstance, so
 * each call yields a new router.
 */
package ru.obvera.trust.crypto.base.screens.navigation;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.ixberix.migrant.core.navigation.Navigator;

public final class TcbScreensRouter_Factory implements Factory<TcbScreensRouter> {
  private final Provider<Navigator> navigatorProvider;

  private final Provider<TcbScreensExternalNavigation> externalNavigationProvider;

  public TcbScreensRouter_Factory(Provider<Navigator> navigatorProvider,
      Provider<TcbScreensExternalNavigation> externalNavigationProvider) {
    this.navigatorProvider = navigatorProvider;
    this.externalNavigationProvider = externalNavigationProvider;
  }

  @Override
  public TcbScreensRouter get() {
    // The Navigator is resolved before the external navigation, and both are fetched again on
    // every call.
    return newInstance(navigatorProvider.get(), externalNavigationProvider.get());
  }

  public static TcbScreensRouter_Factory create(Provider<Navigator> navigatorProvider,
      Provider<TcbScreensExternalNavigation> externalNavigationProvider) {
    return new TcbScreensRouter_Factory(navigatorProvider, externalNavigationProvider);
  }

  public static TcbScreensRouter newInstance(Navigator navigator,
      TcbScreensExternalNavigation externalNavigation) {
    return new TcbScreensRouter(navigator, externalNavigation);
  }
}
