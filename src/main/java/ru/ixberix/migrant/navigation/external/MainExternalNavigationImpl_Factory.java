/*
 * Supplies MainExternalNavigationImpl instances to Dagger by gathering ten navigation
 * dependencies: captcha, purposes, registration, biometria, TcbScreensNavigation, auth, web view,
 * personal documents, disclaimers and services. The factory holds one provider per dependency, set
 * once through the constructor or create, and does not resolve them until get. Each get call
 * resolves all ten in declaration order and passes them to newInstance, which forwards them by
 * position to the implementation constructor. Every one of the ten parameters has a distinct type,
 * so swapping two slots in any of the three parameter lists fails to compile instead of wiring in
 * the wrong screen.
 */
package ru.ixberix.migrant.navigation.external;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.ixberix.migrant.core.disclaimers.navigation.DisclaimersScreen;
import ru.ixberix.migrant.feature.auth.navigation.AuthScreens;
import ru.ixberix.migrant.feature.biometria.navigation.BiometriaScreens;
import ru.ixberix.migrant.feature.captcha.navigation.CaptchaScreens;
import ru.ixberix.migrant.feature.personaldocuments.navigation.PersonalDocumentsScreens;
import ru.ixberix.migrant.feature.purposeoftripflow.navigation.PurposesScreens;
import ru.ixberix.migrant.feature.registration.navigation.RegistrationScreens;
import ru.ixberix.migrant.feature.services.navigation.ServicesScreens;
import ru.ixberix.migrant.feature.webview.navigation.WebViewNavigation;
import ru.obvera.trust.crypto.base.screens.navigation.TcbScreensNavigation;

public final class MainExternalNavigationImpl_Factory implements Factory<MainExternalNavigationImpl> {
  /**
   * Source of the CaptchaScreens placed first in the implementation constructor.
   */
  private final Provider<CaptchaScreens> catpchaScreensProvider;

  /**
   * Typed PurposesScreens although named as navigation; it fills the second slot.
   */
  private final Provider<PurposesScreens> purposesNavigationProvider;

  private final Provider<RegistrationScreens> registrationScreensProvider;

  /**
   * Typed BiometriaScreens although named as navigation; it fills the fourth slot.
   */
  private final Provider<BiometriaScreens> biometriaNavigationProvider;

  /**
   * Held under the skzi name but typed TcbScreensNavigation, which comes from the
   * ru.obvera.trust.crypto package rather than a migrant feature package.
   */
  private final Provider<TcbScreensNavigation> skziNavigationProvider;

  private final Provider<AuthScreens> authScreensProvider;

  private final Provider<WebViewNavigation> webviewNavigationProvider;

  private final Provider<PersonalDocumentsScreens> personalDocumentsScreensProvider;

  /**
   * Ninth argument, typed DisclaimersScreen from the core disclaimers package rather than a
   * feature package.
   */
  private final Provider<DisclaimersScreen> disclaimerScreensProvider;

  private final Provider<ServicesScreens> servicesScreensProvider;

  /**
   * Stores the ten providers without calling them or checking them for null, so building the
   * factory does not require any dependency to be constructed yet.
   */
  public MainExternalNavigationImpl_Factory(Provider<CaptchaScreens> catpchaScreensProvider,
      Provider<PurposesScreens> purposesNavigationProvider,
      Provider<RegistrationScreens> registrationScreensProvider,
      Provider<BiometriaScreens> biometriaNavigationProvider,
      Provider<TcbScreensNavigation> skziNavigationProvider,
      Provider<AuthScreens> authScreensProvider,
      Provider<WebViewNavigation> webviewNavigationProvider,
      Provider<PersonalDocumentsScreens> personalDocumentsScreensProvider,
      Provider<DisclaimersScreen> disclaimerScreensProvider,
      Provider<ServicesScreens> servicesScreensProvider) {
    this.catpchaScreensProvider = catpchaScreensProvider;
    this.purposesNavigationProvider = purposesNavigationProvider;
    this.registrationScreensProvider = registrationScreensProvider;
    this.biometriaNavigationProvider = biometriaNavigationProvider;
    this.skziNavigationProvider = skziNavigationProvider;
    this.authScreensProvider = authScreensProvider;
    this.webviewNavigationProvider = webviewNavigationProvider;
    this.personalDocumentsScreensProvider = personalDocumentsScreensProvider;
    this.disclaimerScreensProvider = disclaimerScreensProvider;
    this.servicesScreensProvider = servicesScreensProvider;
  }

  @Override
  public MainExternalNavigationImpl get() {
    // Each call resolves all ten providers left to right and builds one new
    // MainExternalNavigationImpl. If any provider throws, the providers after it are not called
    // and nothing is constructed.
    return newInstance(catpchaScreensProvider.get(), purposesNavigationProvider.get(), registrationScreensProvider.get(), biometriaNavigationProvider.get(), skziNavigationProvider.get(), authScreensProvider.get(), webviewNavigationProvider.get(), personalDocumentsScreensProvider.get(), disclaimerScreensProvider.get(), servicesScreensProvider.get());
  }

  /**
   * Static equivalent of the constructor, taking the providers in the same order.
   */
  public static MainExternalNavigationImpl_Factory create(
      Provider<CaptchaScreens> catpchaScreensProvider,
      Provider<PurposesScreens> purposesNavigationProvider,
      Provider<RegistrationScreens> registrationScreensProvider,
      Provider<BiometriaScreens> biometriaNavigationProvider,
      Provider<TcbScreensNavigation> skziNavigationProvider,
      Provider<AuthScreens> authScreensProvider,
      Provider<WebViewNavigation> webviewNavigationProvider,
      Provider<PersonalDocumentsScreens> personalDocumentsScreensProvider,
      Provider<DisclaimersScreen> disclaimerScreensProvider,
      Provider<ServicesScreens> servicesScreensProvider) {
    return new MainExternalNavigationImpl_Factory(catpchaScreensProvider, purposesNavigationProvider, registrationScreensProvider, biometriaNavigationProvider, skziNavigationProvider, authScreensProvider, webviewNavigationProvider, personalDocumentsScreensProvider, disclaimerScreensProvider, servicesScreensProvider);
  }

  /**
   * Bypasses providers: callers pass ten already resolved dependencies, which reach the
   * constructor unchanged and in the same order.
   */
  public static MainExternalNavigationImpl newInstance(CaptchaScreens catpchaScreens,
      PurposesScreens purposesNavigation, RegistrationScreens registrationScreens,
      BiometriaScreens biometriaNavigation, TcbScreensNavigation skziNavigation,
      AuthScreens authScreens, WebViewNavigation webviewNavigation,
      PersonalDocumentsScreens personalDocumentsScreens, DisclaimersScreen disclaimerScreens,
      ServicesScreens servicesScreens) {
    return new MainExternalNavigationImpl(catpchaScreens, purposesNavigation, registrationScreens, biometriaNavigation, skziNavigation, authScreens, webviewNavigation, personalDocumentsScreens, disclaimerScreens, servicesScreens);
  }
}
