/*
 * Builds CaptchaRouter objects for Dagger: the factory stores two providers and, on each get call,
 * takes a Navigator and a CaptchaExternalNavigation from them and passes both to the router's
 * constructor.
 */
package ru.ixberix.migrant.feature;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.ixberix.migrant.core.navigation.Navigator;
import ru.ixberix.migrant.feature.captcha.navigation.CaptchaExternalNavigation;

public final class CaptchaRouter_Factory implements Factory<CaptchaRouter> {
  private final Provider<Navigator> navigatorProvider;

  private final Provider<CaptchaExternalNavigation> externalNavigationProvider;

  public CaptchaRouter_Factory(Provider<Navigator> navigatorProvider,
      Provider<CaptchaExternalNavigation> externalNavigationProvider) {
    this.navigatorProvider = navigatorProvider;
    this.externalNavigationProvider = externalNavigationProvider;
  }

  @Override
  public CaptchaRouter get() {
    // The providers are asked again on every call and a new router is built each time; whether the
    // two dependencies are shared depends on how those providers are scoped.
    return newInstance(navigatorProvider.get(), externalNavigationProvider.get());
  }

  public static CaptchaRouter_Factory create(Provider<Navigator> navigatorProvider,
      Provider<CaptchaExternalNavigation> externalNavigationProvider) {
    return new CaptchaRouter_Factory(navigatorProvider, externalNavigationProvider);
  }

  public static CaptchaRouter newInstance(Navigator navigator,
      CaptchaExternalNavigation externalNavigation) {
    return new CaptchaRouter(navigator, externalNavigation);
  }
}
