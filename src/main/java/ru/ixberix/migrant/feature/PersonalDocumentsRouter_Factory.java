/*
 * Builds PersonalDocumentsRouter objects for Dagger from three providers: a Navigator, a
 * PurposesScreens and a DocumentsExternalNavigation. The create method wraps the given providers
 * in a factory, get resolves them, and newInstance calls the router constructor directly, so code
 * that already holds the three objects can skip the providers.
 */
package ru.ixberix.migrant.feature;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.ixberix.migrant.core.navigation.Navigator;
import ru.ixberix.migrant.feature.personaldocuments.navigation.DocumentsExternalNavigation;
import ru.ixberix.migrant.feature.purposeoftripflow.navigation.PurposesScreens;

public final class PersonalDocumentsRouter_Factory implements Factory<PersonalDocumentsRouter> {
  private final Provider<Navigator> navigatorProvider;

  /**
   * Provider of the screens object that becomes the router's second constructor argument.
   */
  private final Provider<PurposesScreens> elapsScreensProvider;

  private final Provider<DocumentsExternalNavigation> externalNavigationProvider;

  public PersonalDocumentsRouter_Factory(Provider<Navigator> navigatorProvider,
      Provider<PurposesScreens> elapsScreensProvider,
      Provider<DocumentsExternalNavigation> externalNavigationProvider) {
    this.navigatorProvider = navigatorProvider;
    this.elapsScreensProvider = elapsScreensProvider;
    this.externalNavigationProvider = externalNavigationProvider;
  }

  @Override
  public PersonalDocumentsRouter get() {
    // The argument order must match newInstance and the router constructor: navigator, then
    // screens, then external navigation. A new router is built on each call.
    return newInstance(navigatorProvider.get(), elapsScreensProvider.get(), externalNavigationProvider.get());
  }

  public static PersonalDocumentsRouter_Factory create(Provider<Navigator> navigatorProvider,
      Provider<PurposesScreens> elapsScreensProvider,
      Provider<DocumentsExternalNavigation> externalNavigationProvider) {
    return new PersonalDocumentsRouter_Factory(navigatorProvider, elapsScreensProvider, externalNavigationProvider);
  }

  public static PersonalDocumentsRouter newInstance(Navigator navigator, PurposesScreens elapsScreens, DocumentsExternalNavigation externalNavigation) {
    return new PersonalDocumentsRouter(navigator, elapsScreens, externalNavigation);
  }
}
