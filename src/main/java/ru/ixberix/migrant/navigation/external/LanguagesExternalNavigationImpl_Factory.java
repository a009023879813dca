/*
 * Supplies LanguagesExternalNavigationImpl instances to Dagger from four providers: a core
 * Navigator, account navigation, main activity screens and purposes screens. The providers stay
 * unresolved until get, which fetches each once per call. newInstance then forwards the values to
 * the implementation constructor in the same order.
 */
package ru.ixberix.migrant.navigation.external;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.ixberix.migrant.core.navigation.Navigator;
import ru.ixberix.migrant.feature.account.navigation.AccountNavigation;
import ru.ixberix.migrant.feature.purposeoftripflow.navigation.PurposesScreens;
import ru.ixberix.migrant.navigation.MainActivityScreens;

public final class LanguagesExternalNavigationImpl_Factory implements Factory<LanguagesExternalNavigationImpl> {
  /**
   * Typed on the core Navigator rather than on a screens or feature navigation interface; its
   * value is passed first to the implementation constructor.
   */
  private final Provider<Navigator> navigatorProvider;

  private final Provider<AccountNavigation> accountNavigationProvider;

  private final Provider<MainActivityScreens> mainActivityScreensProvider;

  private final Provider<PurposesScreens> purposesScreensProvider;

  public LanguagesExternalNavigationImpl_Factory(Provider<Navigator> navigatorProvider,
      Provider<AccountNavigation> accountNavigationProvider,
      Provider<MainActivityScreens> mainActivityScreensProvider,
      Provider<PurposesScreens> purposesScreensProvider) {
    this.navigatorProvider = navigatorProvider;
    this.accountNavigationProvider = accountNavigationProvider;
    this.mainActivityScreensProvider = mainActivityScreensProvider;
    this.purposesScreensProvider = purposesScreensProvider;
  }

  @Override
  public LanguagesExternalNavigationImpl get() {
    // Resolves navigator, account navigation, main activity screens and purposes screens in that
    // order, each exactly once per call.
    return newInstance(navigatorProvider.get(), accountNavigationProvider.get(), mainActivityScreensProvider.get(), purposesScreensProvider.get());
  }

  public static LanguagesExternalNavigationImpl_Factory create(
      Provider<Navigator> navigatorProvider,
      Provider<AccountNavigation> accountNavigationProvider,
      Provider<MainActivityScreens> mainActivityScreensProvider,
      Provider<PurposesScreens> purposesScreensProvider) {
    return new LanguagesExternalNavigationImpl_Factory(navigatorProvider, accountNavigationProvider, mainActivityScreensProvider, purposesScreensProvider);
  }

  /**
   * Static entry point that skips providers; its arguments go to the constructor unchanged and in
   * the same order.
   */
  public static LanguagesExternalNavigationImpl newInstance(Navigator navigator,
      AccountNavigation accountNavigation, MainActivityScreens mainActivityScreens,
      PurposesScreens purposesScreens) {
    return new LanguagesExternalNavigationImpl(navigator, accountNavigation, mainActivityScreens, purposesScreens);
  }
}
