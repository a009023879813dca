/*
 * Dagger factory for AppBarRouterImpl. create() stores six providers. Each get() calls every
 * provider once and passes the results to newInstance, which calls the constructor, so each get()
 * makes a new router with freshly resolved dependencies. Dependencies are passed by position in
 * the same order everywhere. Adding or reordering one therefore means changing the fields, the
 * constructor, create(), get() and newInstance together.
 */
package ru.ixberix.migrant.navigation;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.ixberix.migrant.core.navigation.Navigator;
import ru.ixberix.migrant.feature.auth.navigation.AuthScreens;
import ru.ixberix.migrant.feature.profile.navigation.UserInfoScreens;
import ru.obvera.analytics.AnalyticsManager;
import ru.obvera.ixberix.migrant.feature.feedimpl.navigation.FeedNavigationImpl;
import ru.obvera.trust.crypto.base.screens.navigation.TcbScreensNavigation;

public final class AppBarRouterImpl_Factory implements Factory<AppBarRouterImpl> {
  private final Provider<Navigator> navigatorProvider;

  private final Provider<AuthScreens> authScreensProvider;

  /**
   * Field names differ from their types. profileScreensProvider supplies UserInfoScreens and
   * skziScreensProvider supplies TcbScreensNavigation, and both keep this position in every
   * argument list.
   */
  private final Provider<UserInfoScreens> profileScreensProvider;

  private final Provider<TcbScreensNavigation> skziScreensProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<FeedNavigationImpl> feedScreenProvider;

  public AppBarRouterImpl_Factory(Provider<Navigator> navigatorProvider,
      Provider<AuthScreens> authScreensProvider, Provider<UserInfoScreens> profileScreensProvider,
      Provider<TcbScreensNavigation> skziScreensProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<FeedNavigationImpl> feedScreenProvider) {
    this.navigatorProvider = navigatorProvider;
    this.authScreensProvider = authScreensProvider;
    this.profileScreensProvider = profileScreensProvider;
    this.skziScreensProvider = skziScreensProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.feedScreenProvider = feedScreenProvider;
  }

  @Override
  public AppBarRouterImpl get() {
    // Providers are called in parameter order, navigator first. If any one throws, the constructor
    // never runs and no router is returned.
    return newInstance(navigatorProvider.get(), authScreensProvider.get(), profileScreensProvider.get(), skziScreensProvider.get(), analyticsManagerProvider.get(), feedScreenProvider.get());
  }

  public static AppBarRouterImpl_Factory create(Provider<Navigator> navigatorProvider,
      Provider<AuthScreens> authScreensProvider,
      Provider<UserInfoScreens> profileScreensProvider,
      Provider<TcbScreensNavigation> skziScreensProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<FeedNavigationImpl> feedScreenProvider) {
    return new AppBarRouterImpl_Factory(navigatorProvider, authScreensProvider, profileScreensProvider, skziScreensProvider, analyticsManagerProvider, feedScreenProvider);
  }

  public static AppBarRouterImpl newInstance(Navigator navigator, AuthScreens authScreens,
      UserInfoScreens profileScreens, TcbScreensNavigation skziScreens,
      AnalyticsManager analyticsManager, FeedNavigationImpl feedScreen) {
    return new AppBarRouterImpl(navigator, authScreens, profileScreens, skziScreens, analyticsManager, feedScreen);
  }
}
