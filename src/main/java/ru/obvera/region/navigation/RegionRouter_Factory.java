/*
 * Creates a RegionRouter from a Navigator and a RegionScreens, each pulled from a stored Provider
 * when get runs. The constructor and create only keep the providers, while newInstance builds the
 * router directly from ready values.
 */
package ru.obvera.region.navigation;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.ixberix.migrant.core.navigation.Navigator;

public final class RegionRouter_Factory implements Factory<RegionRouter> {
  private final Provider<Navigator> navigatorProvider;

  /**
   * Supplies the RegionScreens passed as the router's second constructor argument.
   */
  private final Provider<RegionScreens> servicesScreensProvider;

  public RegionRouter_Factory(Provider<Navigator> navigatorProvider,
      Provider<RegionScreens> servicesScreensProvider) {
    this.navigatorProvider = navigatorProvider;
    this.servicesScreensProvider = servicesScreensProvider;
  }

  @Override
  public RegionRouter get() {
    return newInstance(navigatorProvider.get(), servicesScreensProvider.get());
  }

  public static RegionRouter_Factory create(Provider<Navigator> navigatorProvider,
      Provider<RegionScreens> servicesScreensProvider) {
    return new RegionRouter_Factory(navigatorProvider, servicesScreensProvider);
  }

  public static RegionRouter newInstance(Navigator navigator, RegionScreens servicesScreens) {
    return new RegionRouter(navigator, servicesScreens);
  }
}
