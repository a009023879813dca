/*
 * Supplies BiometricaExternalNavigationImpl instances to Dagger, combining a MainActivityScreens
 * provider with a WebViewNavigation provider. Both providers are stored when the factory is built,
 * through the constructor or create, and neither is resolved until get, which hands the two values
 * to newInstance.
 */
package ru.ixberix.migrant.navigation.external;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.ixberix.migrant.feature.webview.navigation.WebViewNavigation;
import ru.ixberix.migrant.navigation.MainActivityScreens;

public final class BiometricaExternalNavigationImpl_Factory implements Factory<BiometricaExternalNavigationImpl> {
  private final Provider<MainActivityScreens> mainActivityScreensProvider;

  private final Provider<WebViewNavigation> webviewScreenProvider;

  public BiometricaExternalNavigationImpl_Factory(
      Provider<MainActivityScreens> mainActivityScreensProvider,
      Provider<WebViewNavigation> webviewScreenProvider) {
    this.mainActivityScreensProvider = mainActivityScreensProvider;
    this.webviewScreenProvider = webviewScreenProvider;
  }

  @Override
  public BiometricaExternalNavigationImpl get() {
    // Java evaluates arguments left to right, so the main activity screens provider is asked
    // before the web view one. A null provider stored earlier surfaces here as a
    // NullPointerException.
    return newInstance(mainActivityScreensProvider.get(), webviewScreenProvider.get());
  }

  public static BiometricaExternalNavigationImpl_Factory create(
      Provider<MainActivityScreens> mainActivityScreensProvider,
      Provider<WebViewNavigation> webviewScreenProvider) {
    return new BiometricaExternalNavigationImpl_Factory(mainActivityScreensProvider, webviewScreenProvider);
  }

  public static BiometricaExternalNavigationImpl newInstance(
      MainActivityScreens mainActivityScreens, WebViewNavigation webViewNavigation) {
    return new BiometricaExternalNavigationImpl(mainActivityScreens, webViewNavigation);
  }
}
