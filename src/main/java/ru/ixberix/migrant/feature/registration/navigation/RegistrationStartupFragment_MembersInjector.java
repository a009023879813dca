/*
 * Fills the router field of a RegistrationStartupFragment. injectMembers pulls a
 * RegistrationRouter from the provider and hands it to injectRouter, which assigns it.
 */
package ru.ixberix.migrant.feature.registration.navigation;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RegistrationStartupFragment_MembersInjector implements MembersInjector<RegistrationStartupFragment> {
  private final Provider<RegistrationRouter> routerProvider;

  public RegistrationStartupFragment_MembersInjector(
      Provider<RegistrationRouter> routerProvider) {
    this.routerProvider = routerProvider;
  }

  public static MembersInjector<RegistrationStartupFragment> create(
      Provider<RegistrationRouter> routerProvider) {
    return new RegistrationStartupFragment_MembersInjector(routerProvider);
  }

  @Override
  public void injectMembers(RegistrationStartupFragment instance) {
    injectRouter(instance, routerProvider.get());
  }

  public static void injectRouter(RegistrationStartupFragment instance, RegistrationRouter router) {
    // This is a direct field write, so router must be visible to this package. A later
    // injectMembers call replaces the previous router.
    instance.router = router;
  }
}
