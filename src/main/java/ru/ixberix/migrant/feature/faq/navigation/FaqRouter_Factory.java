/*
 * Builds FaqRouter objects from providers of a Navigator and a FaqExternalNavigation. get pulls a
 * value from each provider on every call and passes both to newInstance, so two calls produce two
 * routers. create and newInstance are static entry points for callers that hold providers or ready
 * values.
 */
package ru.ixberix.migrant.feature.faq.navigation;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.ixberix.migrant.core.navigation.Navigator;

public final class FaqRouter_Factory implements Factory<FaqRouter> {
  private final Provider<Navigator> navigatorProvider;

  private final Provider<FaqExternalNavigation> externalNavigationProvider;

  public FaqRouter_Factory(Provider<Navigator> navigatorProvider,
      Provider<FaqExternalNavigation> externalNavigationProvider) {
    this.navigatorProvider = navigatorProvider;
    this.externalNavigationProvider = externalNavigationProvider;
  }

  @Override
  public FaqRouter get() {
    return newInstance(navigatorProvider.get(), externalNavigationProvider.get());
  }

  public static FaqRouter_Factory create(Provider<Navigator> navigatorProvider,
      Provider<FaqExternalNavigation> externalNavigationProvider) {
    return new FaqRouter_Factory(navigatorProvider, externalNavigationProvider);
  }

  /**
   * The arguments follow FaqRouter's constructor order: the navigator first, then the external
   * navigation.
   */
  public static FaqRouter newInstance(Navigator navigator,
      FaqExternalNavigation externalNavigation) {
    return new FaqRouter(navigator, externalNavigation);
  }
}
