/*
 * Dagger factory for MainActivityRouter. The router receives a navigator, the screen sets for
 * auth, the main activity, TCB, languages, purposes, captcha and disclaimers, and an analytics
 * manager. create() keeps the nine providers. get() resolves each of them once, in constructor
 * order, and passes the results to newInstance, which calls the constructor. The factory caches
 * nothing, so each get() makes a new router.
 */
package ru.ixberix.migrant.navigation;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.ixberix.migrant.core.disclaimers.navigation.DisclaimersScreen;
import ru.ixberix.migrant.core.navigation.Navigator;
import ru.ixberix.migrant.feature.auth.navigation.AuthScreens;
import ru.ixberix.migrant.feature.captcha.navigation.CaptchaScreens;
import ru.ixberix.migrant.feature.language.navigation.LanguagesScreens;
import ru.ixberix.migrant.feature.purposeoftripflow.navigation.PurposesScreens;
import ru.obvera.analytics.AnalyticsManager;
import ru.obvera.trust.crypto.base.screens.navigation.TcbScreensNavigation;

public final class MainActivityRouter_Factory implements Factory<MainActivityRouter> {
  private final Provider<Navigator> navigatorProvider;

  private final Provider<AuthScreens> authScreensProvider;

  private final Provider<MainActivityScreens> mainActivityScreensProvider;

  private final Provider<TcbScreensNavigation> tcbScreensProvider;

  /**
   * The names use languageScreens for the LanguagesScreens type and disclaimersScreens for
   * DisclaimersScreen. Keep the field, parameter and argument names in step if one of them is
   * renamed.
   */
  private final Provider<LanguagesScreens> languageScreensProvider;

  private final Provider<PurposesScreens> purposesScreensProvider;

  private final Provider<CaptchaScreens> captchaScreensProvider;

  private final Provider<DisclaimersScreen> disclaimersScreensProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  /**
   * The constructor only stores the providers, and no provider is called until get().
   */
  public MainActivityRouter_Factory(Provider<Navigator> navigatorProvider,
      Provider<AuthScreens> authScreensProvider,
      Provider<MainActivityScreens> mainActivityScreensProvider,
      Provider<TcbScreensNavigation> tcbScreensProvider,
      Provider<LanguagesScreens> languageScreensProvider,
      Provider<PurposesScreens> purposesScreensProvider,
      Provider<CaptchaScreens> captchaScreensProvider,
      Provider<DisclaimersScreen> disclaimersScreensProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    this.navigatorProvider = navigatorProvider;
    this.authScreensProvider = authScreensProvider;
    this.mainActivityScreensProvider = mainActivityScreensProvider;
    this.tcbScreensProvider = tcbScreensProvider;
    this.languageScreensProvider = languageScreensProvider;
    this.purposesScreensProvider = purposesScreensProvider;
    this.captchaScreensProvider = captchaScreensProvider;
    this.disclaimersScreensProvider = disclaimersScreensProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  @Override
  public MainActivityRouter get() {
    // Providers are resolved one after another. An exception from any of them ends the call before
    // the constructor runs, so no partly built router is returned.
    return newInstance(navigatorProvider.get(), authScreensProvider.get(), mainActivityScreensProvider.get(), tcbScreensProvider.get(), languageScreensProvider.get(), purposesScreensProvider.get(), captchaScreensProvider.get(), disclaimersScreensProvider.get(), analyticsManagerProvider.get());
  }

  public static MainActivityRouter_Factory create(Provider<Navigator> navigatorProvider,
      Provider<AuthScreens> authScreensProvider,
      Provider<MainActivityScreens> mainActivityScreensProvider,
      Provider<TcbScreensNavigation> tcbScreensProvider,
      Provider<LanguagesScreens> languageScreensProvider,
      Provider<PurposesScreens> purposesScreensProvider,
      Provider<CaptchaScreens> captchaScreensProvider,
      Provider<DisclaimersScreen> disclaimersScreensProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    return new MainActivityRouter_Factory(navigatorProvider, authScreensProvider, mainActivityScreensProvider, tcbScreensProvider, languageScreensProvider, purposesScreensProvider, captchaScreensProvider, disclaimersScreensProvider, analyticsManagerProvider);
  }

  /**
   * Builds a router directly from ready values without going through providers. Its nine
   * parameters mirror the constructor's order, so a change to the constructor must also be made
   * here, in get() and in create().
   */
  public static MainActivityRouter newInstance(Navigator navigator, AuthScreens authScreens,
      MainActivityScreens mainActivityScreens, TcbScreensNavigation tcbScreens,
      LanguagesScreens languageScreens, PurposesScreens purposesScreens,
      CaptchaScreens captchaScreens, DisclaimersScreen disclaimersScreens,
      AnalyticsManager analyticsManager) {
    return new MainActivityRouter(navigator, authScreens, mainActivityScreens, tcbScreens, languageScreens, purposesScreens, captchaScreens, disclaimersScreens, analyticsManager);
  }
}
