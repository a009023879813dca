/*
 * Supplies AuthExternalNavigationImpl instances to Dagger from one MainActivityScreens provider.
 * The provider is stored when the factory is built and is only asked for a value when get runs.
 */
package ru.ixberix.migrant.navigation.external;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.ixberix.migrant.navigation.MainActivityScreens;

public final class AuthExternalNavigationImpl_Factory implements Factory<AuthExternalNavigationImpl> {
  private final Provider<MainActivityScreens> mainActivityScreensProvider;

  public AuthExternalNavigationImpl_Factory(
      Provider<MainActivityScreens> mainActivityScreensProvider) {
    this.mainActivityScreensProvider = mainActivityScreensProvider;
  }

  @Override
  public AuthExternalNavigationImpl get() {
    // Each call builds a new AuthExternalNavigationImpl. Whether its MainActivityScreens is shared
    // between calls depends on the provider passed in.
    return newInstance(mainActivityScreensProvider.get());
  }

  public static AuthExternalNavigationImpl_Factory create(
      Provider<MainActivityScreens> mainActivityScreensProvider) {
    return new AuthExternalNavigationImpl_Factory(mainActivityScreensProvider);
  }

  public static AuthExternalNavigationImpl newInstance(
      MainActivityScreens mainActivityScreens) {
    return new AuthExternalNavigationImpl(mainActivityScreens);
  }
}
