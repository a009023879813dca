/*
 * Supplies DocumentsExternalNavigationImpl instances to Dagger by combining four navigation
 * sources: personal documents screens, purposes screens, web view navigation and passport
 * navigation. The four providers are stored at construction or through create and are resolved
 * only inside get, in declaration order. newInstance then passes the values straight to the
 * implementation constructor in the same order.
 */
package ru.ixberix.migrant.navigation.external;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.ixberix.migrant.feature.passportdata.navigation.PassportNavigation;
import ru.ixberix.migrant.feature.personaldocuments.navigation.PersonalDocumentsScreens;
import ru.ixberix.migrant.feature.purposeoftripflow.navigation.PurposesScreens;
import ru.ixberix.migrant.feature.webview.navigation.WebViewNavigation;

public final class DocumentsExternalNavigationImpl_Factory implements Factory<DocumentsExternalNavigationImpl> {
  private final Provider<PersonalDocumentsScreens> personalDocumentsScreensProvider;

  /**
   * Named elapScreensProvider but typed PurposesScreens; it fills the second constructor slot of
   * DocumentsExternalNavigationImpl.
   */
  private final Provider<PurposesScreens> elapScreensProvider;

  private final Provider<WebViewNavigation> webviewScreenProvider;

  private final Provider<PassportNavigation> passportNavigationProvider;

  public DocumentsExternalNavigationImpl_Factory(
      Provider<PersonalDocumentsScreens> personalDocumentsScreensProvider,
      Provider<PurposesScreens> elapScreensProvider,
      Provider<WebViewNavigation> webviewScreenProvider,
      Provider<PassportNavigation> passportNavigationProvider) {
    this.personalDocumentsScreensProvider = personalDocumentsScreensProvider;
    this.elapScreensProvider = elapScreensProvider;
    this.webviewScreenProvider = webviewScreenProvider;
    this.passportNavigationProvider = passportNavigationProvider;
  }

  @Override
  public DocumentsExternalNavigationImpl get() {
    // Calls personalDocumentsScreensProvider, elapScreensProvider, webviewScreenProvider and
    // passportNavigationProvider in that order. Because the four parameter types differ, passing
    // them in the wrong order would not compile.
    return newInstance(personalDocumentsScreensProvider.get(), elapScreensProvider.get(), webviewScreenProvider.get(), passportNavigationProvider.get());
  }

  public static DocumentsExternalNavigationImpl_Factory create(
      Provider<PersonalDocumentsScreens> personalDocumentsScreensProvider,
      Provider<PurposesScreens> elapScreensProvider,
      Provider<WebViewNavigation> webviewScreenProvider,
      Provider<PassportNavigation> passportNavigationProvider) {
    return new DocumentsExternalNavigationImpl_Factory(personalDocumentsScreensProvider, elapScreensProvider, webviewScreenProvider, passportNavigationProvider);
  }

  /**
   * Usable without providers when a caller already holds the four dependencies; they reach the
   * constructor unchanged.
   */
  public static DocumentsExternalNavigationImpl newInstance(
      PersonalDocumentsScreens personalDocumentsScreens, PurposesScreens elapScreens,
      WebViewNavigation webViewNavigation, PassportNavigation passportNavigation) {
    return new DocumentsExternalNavigationImpl(personalDocumentsScreens, elapScreens, webViewNavigation, passportNavigation);
  }
}
