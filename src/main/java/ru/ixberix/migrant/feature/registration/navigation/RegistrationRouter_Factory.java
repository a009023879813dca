/*
 * Builds RegistrationRouter objects for Dagger from four providers: the Navigator, the
 * registration external navigation, the purpose-of-trip screens and the analytics manager. create
 * stores the providers, get resolves them, and newInstance invokes the router constructor.
 * RegistrationStartupFragment_MembersInjector takes a provider of this same RegistrationRouter
 * type to fill the fragment's router field.
 */
package ru.ixberix.migrant.feature.registration.navigation;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.ixberix.migrant.core.navigation.Navigator;
import ru.ixberix.migrant.feature.purposeoftripflow.navigation.PurposesScreens;
import ru.obvera.analytics.AnalyticsManager;

public final class RegistrationRouter_Factory implements Factory<RegistrationRouter> {
  private final Provider<Navigator> navigatorProvider;

  private final Provider<RegistrationExternalNavigation> externalNavigationProvider;

  private final Provider<PurposesScreens> purposesScreensProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  public RegistrationRouter_Factory(Provider<Navigator> navigatorProvider,
      Provider<RegistrationExternalNavigation> externalNavigationProvider,
      Provider<PurposesScreens> purposesScreensProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    this.navigatorProvider = navigatorProvider;
    this.externalNavigationProvider = externalNavigationProvider;
    this.purposesScreensProvider = purposesScreensProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  @Override
  public RegistrationRouter get() {
    // Each call yields a new router, and the four providers are resolved left to right in the
    // order the constructor expects.
    return newInstance(navigatorProvider.get(), externalNavigationProvider.get(), purposesScreensProvider.get(), analyticsManagerProvider.get());
  }

  public static RegistrationRouter_Factory create(Provider<Navigator> navigatorProvider,
      Provider<RegistrationExternalNavigation> externalNavigationProvider,
      Provider<PurposesScreens> purposesScreensProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    return new RegistrationRouter_Factory(navigatorProvider, externalNavigationProvider, purposesScreensProvider, analyticsManagerProvider);
  }

  /**
   * Builds the router from instances already in hand, with parameters in constructor order.
   */
  public static RegistrationRouter newInstance(Navigator navigator,
      RegistrationExternalNavigation externalNavigation, PurposesScreens purposesScreens,
      AnalyticsManager analyticsManager) {
    return new RegistrationRouter(navigator, externalNavigation, purposesScreens, analyticsManager);
  }
}
