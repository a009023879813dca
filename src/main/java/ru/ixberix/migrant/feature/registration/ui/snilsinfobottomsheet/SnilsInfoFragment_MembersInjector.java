/*
 * Fills the five injectable fields of a SnilsInfoFragment from providers stored at construction.
 * injectMembers first sets the two RootFragment fields through RootFragment_MembersInjector. It
 * then sets the localization provider, auth preferences and registration router that
 * SnilsInfoFragment declares itself. Each call pulls a value from every provider, so whether
 * instances are shared depends on how each provider is scoped.
 */
package ru.ixberix.migrant.feature.registration.ui.snilsinfobottomsheet;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.ixberix.migrant.core.common.RootFragment_MembersInjector;
import ru.ixberix.migrant.core.common.snackbar.SnackbarObserver;
import ru.ixberix.migrant.core.localization.domain.api.LocalizationProvider;
import ru.ixberix.migrant.data.prefs.AuthPrefs;
import ru.ixberix.migrant.feature.registration.navigation.RegistrationRouter;
import ru.obvera.uimessages.RemoteUiMessagesProvider;

public final class SnilsInfoFragment_MembersInjector implements MembersInjector<SnilsInfoFragment> {
  private final Provider<SnackbarObserver> snackbarObserverProvider;

  private final Provider<RemoteUiMessagesProvider> remoteUiMessagesProvider;

  private final Provider<LocalizationProvider> localizationProvider;

  /**
   * This provider and routerProvider are the two dependencies this fragment takes beyond those in
   * SnilsFragment_MembersInjector.
   */
  private final Provider<AuthPrefs> authPrefsProvider;

  private final Provider<RegistrationRouter> routerProvider;

  public SnilsInfoFragment_MembersInjector(Provider<SnackbarObserver> snackbarObserverProvider,
      Provider<RemoteUiMessagesProvider> remoteUiMessagesProvider,
      Provider<LocalizationProvider> localizationProvider, Provider<AuthPrefs> authPrefsProvider,
      Provider<RegistrationRouter> routerProvider) {
    this.snackbarObserverProvider = snackbarObserverProvider;
    this.remoteUiMessagesProvider = remoteUiMessagesProvider;
    this.localizationProvider = localizationProvider;
    this.authPrefsProvider = authPrefsProvider;
    this.routerProvider = routerProvider;
  }

  /**
   * Takes arguments in the same order as the constructor; all five provider types differ, so
   * passing them in the wrong order fails to compile.
   */
  public static MembersInjector<SnilsInfoFragment> create(
      Provider<SnackbarObserver> snackbarObserverProvider,
      Provider<RemoteUiMessagesProvider> remoteUiMessagesProvider,
      Provider<LocalizationProvider> localizationProvider, Provider<AuthPrefs> authPrefsProvider,
      Provider<RegistrationRouter> routerProvider) {
    return new SnilsInfoFragment_MembersInjector(snackbarObserverProvider, remoteUiMessagesProvider, localizationProvider, authPrefsProvider, routerProvider);
  }

  @Override
  public void injectMembers(SnilsInfoFragment instance) {
    // Steps run in order; if a provider throws, fields set by earlier steps stay set and later
    // ones stay unset.
    RootFragment_MembersInjector.injectSnackbarObserver(instance, snackbarObserverProvider.get());
    RootFragment_MembersInjector.injectRemoteUiMessagesProvider(instance, remoteUiMessagesProvider.get());
    injectLocalizationProvider(instance, localizationProvider.get());
    injectAuthPrefs(instance, authPrefsProvider.get());
    injectRouter(instance, routerProvider.get());
  }

  public static void injectLocalizationProvider(SnilsInfoFragment instance,
      LocalizationProvider localizationProvider) {
    instance.localizationProvider = localizationProvider;
  }

  /**
   * Assigns straight to the field, so authPrefs and router cannot be private on SnilsInfoFragment.
   */
  public static void injectAuthPrefs(SnilsInfoFragment instance, AuthPrefs authPrefs) {
    instance.authPrefs = authPrefs;
  }

  public static void injectRouter(SnilsInfoFragment instance, RegistrationRouter router) {
    instance.router = router;
  }
}
