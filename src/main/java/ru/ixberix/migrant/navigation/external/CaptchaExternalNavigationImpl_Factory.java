/*
 * Supplies CaptchaExternalNavigationImpl instances to Dagger from one MainActivityScreens
 * provider. create and the constructor only store it, and get resolves it and passes the value to
 * newInstance.
 */
package ru.ixberix.migrant.navigation.external;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.ixberix.migrant.navigation.MainActivityScreens;

public final class CaptchaExternalNavigationImpl_Factory implements Factory<CaptchaExternalNavigationImpl> {
  private final Provider<MainActivityScreens> mainActivityScreensProvider;

  public CaptchaExternalNavigationImpl_Factory(
      Provider<MainActivityScreens> mainActivityScreensProvider) {
    this.mainActivityScreensProvider = mainActivityScreensProvider;
  }

  @Override
  public CaptchaExternalNavigationImpl get() {
    return newInstance(mainActivityScreensProvider.get());
  }

  public static CaptchaExternalNavigationImpl_Factory create(
      Provider<MainActivityScreens> mainActivityScreensProvider) {
    return new CaptchaExternalNavigationImpl_Factory(mainActivityScreensProvider);
  }

  /**
   * Lets callers that already hold a MainActivityScreens build the navigation object directly,
   * without going through a provider.
   */
  public static CaptchaExternalNavigationImpl newInstance(
      MainActivityScreens mainActivityScreens) {
    return new CaptchaExternalNavigationImpl(mainActivityScreens);
  }
}
