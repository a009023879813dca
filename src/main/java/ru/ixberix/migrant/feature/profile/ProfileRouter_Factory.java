/*
 * Builds a ProfileRouter for Dagger from four providers: a navigator, user-info screens, external
 * profile navigation and an application context. create stores the providers. Each get call then
 * asks every provider for a value and passes the values, in that order, to newInstance, which
 * calls the ProfileRouter constructor.
 */
package ru.ixberix.migrant.feature.profile;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.ixberix.migrant.core.navigation.Navigator;
import ru.ixberix.migrant.feature.profile.navigation.ProfileExternalNavigation;
import ru.ixberix.migrant.feature.profile.navigation.UserInfoScreens;

public final class ProfileRouter_Factory implements Factory<ProfileRouter> {
  private final Provider<Navigator> navigatorProvider;

  private final Provider<UserInfoScreens> screensProvider;

  private final Provider<ProfileExternalNavigation> externalNavigationProvider;

  private final Provider<Context> appContextProvider;

  public ProfileRouter_Factory(Provider<Navigator> navigatorProvider,
      Provider<UserInfoScreens> screensProvider,
      Provider<ProfileExternalNavigation> externalNavigationProvider,
      Provider<Context> appContextProvider) {
    this.navigatorProvider = navigatorProvider;
    this.screensProvider = screensProvider;
    this.externalNavigationProvider = externalNavigationProvider;
    this.appContextProvider = appContextProvider;
  }

  @Override
  public ProfileRouter get() {
    // The providers are queried on every call, so whether separate routers share dependencies
    // depends on how each provider is scoped. The argument order must match the constructor's
    // parameters.
    return newInstance(navigatorProvider.get(), screensProvider.get(), externalNavigationProvider.get(), appContextProvider.get());
  }

  public static ProfileRouter_Factory create(Provider<Navigator> navigatorProvider,
      Provider<UserInfoScreens> screensProvider,
      Provider<ProfileExternalNavigation> externalNavigationProvider,
      Provider<Context> appContextProvider) {
    return new ProfileRouter_Factory(navigatorProvider, screensProvider, externalNavigationProvider, appContextProvider);
  }

  /**
   * Static, so a router can be built directly from ready values without any provider.
   */
  public static ProfileRouter newInstance(Navigator navigator, UserInfoScreens screens,
      ProfileExternalNavigation externalNavigation, Context appContext) {
    return new ProfileRouter(navigator, screens, externalNavigation, appContext);
  }
}
