/*
 * Builds LanguagesRouter objects for Dagger from two providers, one for the Navigator and one for
 * the LanguagesExternalNavigation. create only stores the providers and resolves nothing. Values
 * are pulled only when get runs, which takes one value from each provider and hands both to
 * newInstance.
 */
package ru.ixberix.migrant.feature.language;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.ixberix.migrant.core.navigation.Navigator;
import ru.ixberix.migrant.feature.language.navigation.LanguagesExternalNavigation;

public final class LanguagesRouter_Factory implements Factory<LanguagesRouter> {
  private final Provider<Navigator> navigatorProvider;

  private final Provider<LanguagesExternalNavigation> externalNavigationProvider;

  public LanguagesRouter_Factory(Provider<Navigator> navigatorProvider,
      Provider<LanguagesExternalNavigation> externalNavigationProvider) {
    this.navigatorProvider = navigatorProvider;
    this.externalNavigationProvider = externalNavigationProvider;
  }

  @Override
  public LanguagesRouter get() {
    // Both providers are queried on every call, and newInstance always constructs a new router, so
    // two calls to get never return the same router object.
    return newInstance(navigatorProvider.get(), externalNavigationProvider.get());
  }

  public static LanguagesRouter_Factory create(Provider<Navigator> navigatorProvider,
      Provider<LanguagesExternalNavigation> externalNavigationProvider) {
    return new LanguagesRouter_Factory(navigatorProvider, externalNavigationProvider);
  }

  public static LanguagesRouter newInstance(Navigator navigator,
      LanguagesExternalNavigation externalNavigation) {
    return new LanguagesRouter(navigator, externalNavigation);
  }
}
