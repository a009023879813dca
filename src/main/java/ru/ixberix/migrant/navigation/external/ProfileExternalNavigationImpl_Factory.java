/*
 * Supplies ProfileExternalNavigationImpl instances to Dagger from account navigation, main
 * activity screens and web view navigation providers. The three providers are stored without being
 * called. get resolves them in that order and hands them to newInstance, which constructs the
 * implementation with the arguments in the same positions.
 */
package ru.ixberix.migrant.navigation.external;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.ixberix.migrant.feature.account.navigation.AccountNavigation;
import ru.ixberix.migrant.feature.webview.navigation.WebViewNavigation;
import ru.ixberix.migrant.navigation.MainActivityScreens;

public final class ProfileExternalNavigationImpl_Factory implements Factory<ProfileExternalNavigationImpl> {
  /**
   * Resolved first in get, ahead of main activity screens and web view navigation.
   */
  private final Provider<AccountNavigation> accountNavigationProvider;

  private final Provider<MainActivityScreens> mainActivityScreensProvider;

  private final Provider<WebViewNavigation> webviewScreenProvider;

  public ProfileExternalNavigationImpl_Factory(
      Provider<AccountNavigation> accountNavigationProvider,
      Provider<MainActivityScreens> mainActivityScreensProvider,
      Provider<WebViewNavigation> webviewScreenProvider) {
    this.accountNavigationProvider = accountNavigationProvider;
    this.mainActivityScreensProvider = mainActivityScreensProvider;
    this.webviewScreenProvider = webviewScreenProvider;
  }

  @Override
  public ProfileExternalNavigationImpl get() {
    // Builds a new ProfileExternalNavigationImpl per call. An exception from any provider stops
    // the call before the object is constructed and skips the providers after it.
    return newInstance(accountNavigationProvider.get(), mainActivityScreensProvider.get(), webviewScreenProvider.get());
  }

  public static ProfileExternalNavigationImpl_Factory create(
      Provider<AccountNavigation> accountNavigationProvider,
      Provider<MainActivityScreens> mainActivityScreensProvider,
      Provider<WebViewNavigation> webviewScreenProvider) {
    return new ProfileExternalNavigationImpl_Factory(accountNavigationProvider, mainActivityScreensProvider, webviewScreenProvider);
  }

  public static ProfileExternalNavigationImpl newInstance(AccountNavigation accountNavigation,
      MainActivityScreens mainActivityScreens, WebViewNavigation webViewNavigation) {
    return new ProfileExternalNavigationImpl(accountNavigation, mainActivityScreens, webViewNavigation);
  }
}
