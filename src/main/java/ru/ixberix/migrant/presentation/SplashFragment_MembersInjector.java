/*
 * Sets the snackbar observer, the remote UI messages provider and the localization provider on a
 * SplashFragment that already exists. The three providers are kept from construction, and every
 * injectMembers call asks each one for a value, so injecting again can replace earlier values. The
 * first two fields go through RootFragment_MembersInjector's shared static setters. The third goes
 * through injectLocalizationProvider here, which other code can also call to set that one field.
 */
package ru.ixberix.migrant.presentation;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.ixberix.migrant.core.common.RootFragment_MembersInjector;
import ru.ixberix.migrant.core.common.snackbar.SnackbarObserver;
import ru.ixberix.migrant.core.localization.domain.api.LocalizationProvider;
import ru.obvera.uimessages.RemoteUiMessagesProvider;

public final class SplashFragment_MembersInjector implements MembersInjector<SplashFragment> {
  private final Provider<SnackbarObserver> snackbarObserverProvider;

  private final Provider<RemoteUiMessagesProvider> remoteUiMessagesProvider;

  private final Provider<LocalizationProvider> localizationProvider;

  public SplashFragment_MembersInjector(Provider<SnackbarObserver> snackbarObserverProvider,
      Provider<RemoteUiMessagesProvider> remoteUiMessagesProvider,
      Provider<LocalizationProvider> localizationProvider) {
    this.snackbarObserverProvider = snackbarObserverProvider;
    this.remoteUiMessagesProvider = remoteUiMessagesProvider;
    this.localizationProvider = localizationProvider;
  }

  public static MembersInjector<SplashFragment> create(
      Provider<SnackbarObserver> snackbarObserverProvider,
      Provider<RemoteUiMessagesProvider> remoteUiMessagesProvider,
      Provider<LocalizationProvider> localizationProvider) {
    return new SplashFragment_MembersInjector(snackbarObserverProvider, remoteUiMessagesProvider, localizationProvider);
  }

  @Override
  public void injectMembers(SplashFragment instance) {
    // Order only matters on failure: a provider that throws leaves the fields set before it in
    // place and the fields after it untouched.
    RootFragment_MembersInjector.injectSnackbarObserver(instance, snackbarObserverProvider.get());
    RootFragment_MembersInjector.injectRemoteUiMessagesProvider(instance, remoteUiMessagesProvider.get());
    injectLocalizationProvider(instance, localizationProvider.get());
  }

  public static void injectLocalizationProvider(SplashFragment instance,
      LocalizationProvider localizationProvider) {
    // This is a plain assignment with no checks, so the field needs package-level access or wider.
    instance.localizationProvider = localizationProvider;
  }
}
