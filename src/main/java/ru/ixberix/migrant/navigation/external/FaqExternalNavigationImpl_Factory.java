/*
 * Supplies FaqExternalNavigationImpl instances to Dagger from one MainActivityScreens provider,
 * which the factory keeps and only resolves when get is called.
 */
package ru.ixberix.migrant.navigation.external;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.ixberix.migrant.navigation.MainActivityScreens;

public final class FaqExternalNavigationImpl_Factory implements Factory<FaqExternalNavigationImpl> {
  private final Provider<MainActivityScreens> mainActivityScreensProvider;

  public FaqExternalNavigationImpl_Factory(
      Provider<MainActivityScreens> mainActivityScreensProvider) {
    this.mainActivityScreensProvider = mainActivityScreensProvider;
  }

  @Override
  public FaqExternalNavigationImpl get() {
    // Every call resolves the provider again and builds a new FaqExternalNavigationImpl, so two
    // calls yield two distinct objects.
    return newInstance(mainActivityScreensProvider.get());
  }

  public static FaqExternalNavigationImpl_Factory create(
      Provider<MainActivityScreens> mainActivityScreensProvider) {
    return new FaqExternalNavigationImpl_Factory(mainActivityScreensProvider);
  }

  public static FaqExternalNavigationImpl newInstance(
      MainActivityScreens mainActivityScreens) {
    return new FaqExternalNavigationImpl(mainActivityScreens);
  }
}
