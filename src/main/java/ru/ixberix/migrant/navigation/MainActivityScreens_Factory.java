/*
 * Dagger factory for MainActivityScreens, whose only dependency is a MainExternalNavigation.
 * create() wraps the provider. Each get() resolves it once and passes the value to newInstance,
 * which calls the constructor, so every call yields a new MainActivityScreens.
 */
package ru.ixberix.migrant.navigation;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.ixberix.migrant.feature.main.MainExternalNavigation;

public final class MainActivityScreens_Factory implements Factory<MainActivityScreens> {
  private final Provider<MainExternalNavigation> externalNavigationProvider;

  public MainActivityScreens_Factory(Provider<MainExternalNavigation> externalNavigationProvider) {
    this.externalNavigationProvider = externalNavigationProvider;
  }

  @Override
  public MainActivityScreens get() {
    return newInstance(externalNavigationProvider.get());
  }

  public static MainActivityScreens_Factory create(
      Provider<MainExternalNavigation> externalNavigationProvider) {
    return new MainActivityScreens_Factory(externalNavigationProvider);
  }

  public static MainActivityScreens newInstance(MainExternalNavigation externalNavigation) {
    return new MainActivityScreens(externalNavigation);
  }
}
