/*
 * Builds FeedRouter objects from three injected providers: a Navigator, a FeedNavigationImpl and a
 * WebViewNavigation. The providers are stored once, at construction. Each get call asks every
 * provider for a value, in that order, and passes the values to the FeedRouter constructor.
 */
package ru.obvera.ixberix.migrant.feature.feedimpl.navigation;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.ixberix.migrant.core.navigation.Navigator;
import ru.ixberix.migrant.feature.webview.navigation.WebViewNavigation;

public final class FeedRouter_Factory implements Factory<FeedRouter> {
  private final Provider<Navigator> navigatorProvider;

  private final Provider<FeedNavigationImpl> navigationProvider;

  private final Provider<WebViewNavigation> webviewScreenProvider;

  public FeedRouter_Factory(Provider<Navigator> navigatorProvider,
      Provider<FeedNavigationImpl> navigationProvider,
      Provider<WebViewNavigation> webviewScreenProvider) {
    this.navigatorProvider = navigatorProvider;
    this.navigationProvider = navigationProvider;
    this.webviewScreenProvider = webviewScreenProvider;
  }

  @Override
  public FeedRouter get() {
    // All three providers are resolved when get is called. Whether the router shares its
    // collaborators with other objects therefore depends on the scopes of the bindings behind
    // those providers.
    return newInstance(navigatorProvider.get(), navigationProvider.get(), webviewScreenProvider.get());
  }

  public static FeedRouter_Factory create(Provider<Navigator> navigatorProvider,
      Provider<FeedNavigationImpl> navigationProvider,
      Provider<WebViewNavigation> webviewScreenProvider) {
    return new FeedRouter_Factory(navigatorProvider, navigationProvider, webviewScreenProvider);
  }

  /**
   * Lets a caller that already holds all three dependencies build a router directly, without a
   * factory instance.
   */
  public static FeedRouter newInstance(Navigator navigator, FeedNavigationImpl navigation,
      WebViewNavigation webviewScreen) {
    return new FeedRouter(navigator, navigation, webviewScreen);
  }
}
