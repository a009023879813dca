/*
 * Supplies PurposesExternalNavigationImpl instances to Dagger from a single MainActivityScreens
 * provider. The constructor and create only store it, and get resolves it once per call.
 */
package ru.ixberix.migrant.navigation.external;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.ixberix.migrant.navigation.MainActivityScreens;

public final class PurposesExternalNavigationImpl_Factory implements Factory<PurposesExternalNavigationImpl> {
  private final Provider<MainActivityScreens> mainActivityScreensProvider;

  public PurposesExternalNavigationImpl_Factory(
      Provider<MainActivityScreens> mainActivityScreensProvider) {
    this.mainActivityScreensProvider = mainActivityScreensProvider;
  }

  @Override
  public PurposesExternalNavigationImpl get() {
    // Nothing is cached, so each call yields a separate PurposesExternalNavigationImpl built
    // around whatever the provider returns at that moment.
    return newInstance(mainActivityScreensProvider.get());
  }

  public static PurposesExternalNavigationImpl_Factory create(
      Provider<MainActivityScreens> mainActivityScreensProvider) {
    return new PurposesExternalNavigationImpl_Factory(mainActivityScreensProvider);
  }

  public static PurposesExternalNavigationImpl newInstance(
      MainActivityScreens mainActivityScreens) {
    return new PurposesExternalNavigationImpl(mainActivityScreens);
  }
}
