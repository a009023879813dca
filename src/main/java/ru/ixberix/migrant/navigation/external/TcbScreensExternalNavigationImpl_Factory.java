/*
 * Builds TcbScreensExternalNavigationImpl instances for dependency injection from three providers:
 * MainActivityScreens, AuthScreens and RegistrationScreens. The constructor and create only store
 * the providers, and nothing is resolved until get runs. Each get call takes one value from every
 * provider and passes them to newInstance, which makes a new object with the constructor on each
 * call. Callers that already hold the three dependencies can call newInstance directly.
 */
package ru.ixberix.migrant.navigation.external;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.ixberix.migrant.feature.auth.navigation.AuthScreens;
import ru.ixberix.migrant.feature.registration.navigation.RegistrationScreens;
import ru.ixberix.migrant.navigation.MainActivityScreens;

public final class TcbScreensExternalNavigationImpl_Factory implements Factory<TcbScreensExternalNavigationImpl> {
  private final Provider<MainActivityScreens> mainActivityScreensProvider;

  private final Provider<AuthScreens> authScreenProvider;

  private final Provider<RegistrationScreens> registrationScreensProvider;

  public TcbScreensExternalNavigationImpl_Factory(
      Provider<MainActivityScreens> mainActivityScreensProvider,
      Provider<AuthScreens> authScreenProvider,
      Provider<RegistrationScreens> registrationScreensProvider) {
    this.mainActivityScreensProvider = mainActivityScreensProvider;
    this.authScreenProvider = authScreenProvider;
    this.registrationScreensProvider = registrationScreensProvider;
  }

  @Override
  public TcbScreensExternalNavigationImpl get() {
    // Java evaluates arguments left to right, so mainActivityScreensProvider is asked first; if
    // any provider throws, get ends without building an instance.
    return newInstance(mainActivityScreensProvider.get(), authScreenProvider.get(), registrationScreensProvider.get());
  }

  public static TcbScreensExternalNavigationImpl_Factory create(
      Provider<MainActivityScreens> mainActivityScreensProvider,
      Provider<AuthScreens> authScreenProvider,
      Provider<RegistrationScreens> registrationScreensProvider) {
    return new TcbScreensExternalNavigationImpl_Factory(mainActivityScreensProvider, authScreenProvider, registrationScreensProvider);
  }

  public static TcbScreensExternalNavigationImpl newInstance(
      MainActivityScreens mainActivityScreens, AuthScreens authScreen,
      RegistrationScreens registrationScreen) {
    return new TcbScreensExternalNavigationImpl(mainActivityScreens, authScreen, registrationScreen);
  }
}
