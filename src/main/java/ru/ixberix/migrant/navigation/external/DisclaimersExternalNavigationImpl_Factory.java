/*
 * Supplies DisclaimersExternalNavigationImpl instances to Dagger from a single MainActivityScreens
 * provider, which is resolved in get rather than when the factory is created.
 */
package ru.ixberix.migrant.navigation.external;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.ixberix.migrant.navigation.MainActivityScreens;

public final class DisclaimersExternalNavigationImpl_Factory implements Factory<DisclaimersExternalNavigationImpl> {
  private final Provider<MainActivityScreens> mainActivityScreensProvider;

  public DisclaimersExternalNavigationImpl_Factory(
      Provider<MainActivityScreens> mainActivityScreensProvider) {
    this.mainActivityScreensProvider = mainActivityScreensProvider;
  }

  @Override
  public DisclaimersExternalNavigationImpl get() {
    // No instance is cached here: every call resolves the provider again and constructs a new
    // DisclaimersExternalNavigationImpl.
    return newInstance(mainActivityScreensProvider.get());
  }

  /**
   * Static alias for the constructor that keeps the same provider.
   */
  public static DisclaimersExternalNavigationImpl_Factory create(
      Provider<MainActivityScreens> mainActivityScreensProvider) {
    return new DisclaimersExternalNavigationImpl_Factory(mainActivityScreensProvider);
  }

  public static DisclaimersExternalNavigationImpl newInstance(
      MainActivityScreens mainActivityScreens) {
    return new DisclaimersExternalNavigationImpl(mainActivityScreens);
  }
}
