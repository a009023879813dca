/*
 * Builds PassportRouter objects from two stored providers, one for the Navigator and one for
 * PurposesScreens. The providers are kept from construction and read only when get runs. Each get
 * call therefore asks both providers again and passes their results to a new PassportRouter.
 */
package ru.ixberix.migrant.feature.passport.navigation;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.ixberix.migrant.core.navigation.Navigator;
import ru.ixberix.migrant.feature.purposeoftripflow.navigation.PurposesScreens;

public final class PassportRouter_Factory implements Factory<PassportRouter> {
  private final Provider<Navigator> navigatorProvider;

  private final Provider<PurposesScreens> purposesScreensProvider;

  public PassportRouter_Factory(Provider<Navigator> navigatorProvider,
      Provider<PurposesScreens> purposesScreensProvider) {
    this.navigatorProvider = navigatorProvider;
    this.purposesScreensProvider = purposesScreensProvider;
  }

  @Override
  public PassportRouter get() {
    // The Navigator is fetched before PurposesScreens, in the same order as the PassportRouter
    // constructor's parameters.
    return newInstance(navigatorProvider.get(), purposesScreensProvider.get());
  }

  public static PassportRouter_Factory create(Provider<Navigator> navigatorProvider,
      Provider<PurposesScreens> purposesScreensProvider) {
    // Performs no null checks, so a missing provider fails only later, when get calls it.
    return new PassportRouter_Factory(navigatorProvider, purposesScreensProvider);
  }

  public static PassportRouter newInstance(Navigator navigator, PurposesScreens purposesScreens) {
    return new PassportRouter(navigator, purposesScreens);
  }
}
