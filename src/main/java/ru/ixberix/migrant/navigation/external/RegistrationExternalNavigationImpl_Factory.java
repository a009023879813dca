/*
 * Supplies RegistrationExternalNavigationImpl instances to Dagger from main activity screens and
 * auth screens providers. Both stay unresolved until get, which fetches them and hands them to
 * newInstance.
 */
package ru.ixberix.migrant.navigation.external;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.ixberix.migrant.feature.auth.navigation.AuthScreens;
import ru.ixberix.migrant.navigation.MainActivityScreens;

public final class RegistrationExternalNavigationImpl_Factory implements Factory<RegistrationExternalNavigationImpl> {
  private final Provider<MainActivityScreens> mainActivityScreensProvider;

  private final Provider<AuthScreens> authScreensProvider;

  public RegistrationExternalNavigationImpl_Factory(
      Provider<MainActivityScreens> mainActivityScreensProvider,
      Provider<AuthScreens> authScreensProvider) {
    this.mainActivityScreensProvider = mainActivityScreensProvider;
    this.authScreensProvider = authScreensProvider;
  }

  @Override
  public RegistrationExternalNavigationImpl get() {
    // Main activity screens are resolved before auth screens because Java evaluates arguments left
    // to right. Each call constructs a new RegistrationExternalNavigationImpl.
    return newInstance(mainActivityScreensProvider.get(), authScreensProvider.get());
  }

  public static RegistrationExternalNavigationImpl_Factory create(
      Provider<MainActivityScreens> mainActivityScreensProvider,
      Provider<AuthScreens> authScreensProvider) {
    return new RegistrationExternalNavigationImpl_Factory(mainActivityScreensProvider, authScreensProvider);
  }

  /**
   * Direct construction path for callers that already hold both dependencies; the argument order
   * matches the constructor.
   */
  public static RegistrationExternalNavigationImpl newInstance(
      MainActivityScreens mainActivityScreens, AuthScreens authScreens) {
    return new RegistrationExternalNavigationImpl(mainActivityScreens, authScreens);
  }
}
