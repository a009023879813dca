/*
 * Supplies ServicesExternalNavigationImpl instances to Dagger from five providers. Each is stored
 * at construction or through create. get resolves them left to right and passes the results to
 * newInstance, which forwards them to the implementation constructor in the same positions.
 * Because the five parameter types differ, a reordered argument list fails to compile rather than
 * mixing up dependencies.
 */
package ru.ixberix.migrant.navigation.external;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.ixberix.migrant.feature.services.navigation.ServicesScreens;
import ru.ixberix.migrant.feature.webview.navigation.WebViewNavigation;
import ru.ixberix.migrant.navigation.MainActivityScreens;
import ru.obvera.region.navigation.RegionScreens;
import ru.obvera.trust.crypto.base.screens.navigation.TcbScreensNavigation;

/**
 * Combines main activity, web view, services, region and TcbScreensNavigation dependencies.
 * RegionScreens and TcbScreensNavigation come from ru.obvera packages rather than migrant
 * feature packages.
 */
public final class ServicesExternalNavigationImpl_Factory implements Factory<ServicesExternalNavigationImpl> {
  private final Provider<MainActivityScreens> mainActivityScreensProvider;

  private final Provider<WebViewNavigation> webviewScreenProvider;

  private final Provider<ServicesScreens> servicesScreensProvider;

  /**
   * Named regionScreenProvider, singular, but yields RegionScreens; it fills the fourth
   * constructor argument.
   */
  private final Provider<RegionScreens> regionScreenProvider;

  /**
   * Named for skzi while typed TcbScreensNavigation; newInstance passes its value as
   * tcbScreensNavigation in the last slot.
   */
  private final Provider<TcbScreensNavigation> skziScreenProvider;

  public ServicesExternalNavigationImpl_Factory(
      Provider<MainActivityScreens> mainActivityScreensProvider,
      Provider<WebViewNavigation> webviewScreenProvider,
      Provider<ServicesScreens> servicesScreensProvider,
      Provider<RegionScreens> regionScreenProvider,
      Provider<TcbScreensNavigation> skziScreenProvider) {
    this.mainActivityScreensProvider = mainActivityScreensProvider;
    this.webviewScreenProvider = webviewScreenProvider;
    this.servicesScreensProvider = servicesScreensProvider;
    this.regionScreenProvider = regionScreenProvider;
    this.skziScreenProvider = skziScreenProvider;
  }

  @Override
  public ServicesExternalNavigationImpl get() {
    // Builds a new ServicesExternalNavigationImpl per call. If one provider throws, the providers
    // after it are not called and no object is returned.
    return newInstance(mainActivityScreensProvider.get(), webviewScreenProvider.get(), servicesScreensProvider.get(), regionScreenProvider.get(), skziScreenProvider.get());
  }

  public static ServicesExternalNavigationImpl_Factory create(
      Provider<MainActivityScreens> mainActivityScreensProvider,
      Provider<WebViewNavigation> webviewScreenProvider,
      Provider<ServicesScreens> servicesScreensProvider,
      Provider<RegionScreens> regionScreenProvider,
      Provider<TcbScreensNavigation> skziScreenProvider) {
    return new ServicesExternalNavigationImpl_Factory(mainActivityScreensProvider, webviewScreenProvider, servicesScreensProvider, regionScreenProvider, skziScreenProvider);
  }

  /**
   * Lets callers supply the five resolved dependencies directly, skipping the providers.
   */
  public static ServicesExternalNavigationImpl newInstance(
      MainActivityScreens mainActivityScreens, WebViewNavigation webViewNavigation,
      ServicesScreens servicesScreens, RegionScreens regionScreens,
      TcbScreensNavigation tcbScreensNavigation) {
    return new ServicesExternalNavigationImpl(mainActivityScreens, webViewNavigation, servicesScreens, regionScreens, tcbScreensNavigation);
  }
}
