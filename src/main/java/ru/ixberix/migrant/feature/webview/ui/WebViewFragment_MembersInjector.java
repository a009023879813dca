/*
 * Injects fields into a WebViewFragment that has already been constructed. injectMembers takes one
 * value from each of four providers and writes it into the fragment. The snackbar observer and the
 * remote UI messages provider go in through RootFragment's injector. The localization provider and
 * the permissions prefs go in through this class's own static setters. These fields keep their
 * default values until injectMembers runs.
 */
package ru.ixberix.migrant.feature.webview.ui;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.ixberix.migrant.core.common.RootFragment_MembersInjector;
import ru.ixberix.migrant.core.common.snackbar.SnackbarObserver;
import ru.ixberix.migrant.core.localization.domain.api.LocalizationProvider;
import ru.ixberix.migrant.data.prefs.PermissionsPrefs;
import ru.obvera.uimessages.RemoteUiMessagesProvider;

public final class WebViewFragment_MembersInjector implements MembersInjector<WebViewFragment> {
  private final Provider<SnackbarObserver> snackbarObserverProvider;

  private final Provider<RemoteUiMessagesProvider> remoteUiMessagesProvider;

  private final Provider<LocalizationProvider> localizationProvider;

  private final Provider<PermissionsPrefs> prefsProvider;

  public WebViewFragment_MembersInjector(Provider<SnackbarObserver> snackbarObserverProvider,
      Provider<RemoteUiMessagesProvider> remoteUiMessagesProvider,
      Provider<LocalizationProvider> localizationProvider,
      Provider<PermissionsPrefs> prefsProvider) {
    this.snackbarObserverProvider = snackbarObserverProvider;
    this.remoteUiMessagesProvider = remoteUiMessagesProvider;
    this.localizationProvider = localizationProvider;
    this.prefsProvider = prefsProvider;
  }

  public static MembersInjector<WebViewFragment> create(
      Provider<SnackbarObserver> snackbarObserverProvider,
      Provider<RemoteUiMessagesProvider> remoteUiMessagesProvider,
      Provider<LocalizationProvider> localizationProvider,
      Provider<PermissionsPrefs> prefsProvider) {
    return new WebViewFragment_MembersInjector(snackbarObserverProvider, remoteUiMessagesProvider, localizationProvider, prefsProvider);
  }

  @Override
  public void injectMembers(WebViewFragment instance) {
    // Fields inherited from the parent fragment are filled first, through that fragment's
    // injector, and the fragment's own fields come after.
    RootFragment_MembersInjector.injectSnackbarObserver(instance, snackbarObserverProvider.get());
    RootFragment_MembersInjector.injectRemoteUiMessagesProvider(instance, remoteUiMessagesProvider.get());
    injectLocalizationProvider(instance, localizationProvider.get());
    injectPrefs(instance, prefsProvider.get());
  }

  /**
   * This method is public and static, like the RootFragment_MembersInjector setters called above,
   * so it needs no injector instance. It assigns the field directly, so the field in
   * WebViewFragment cannot be private.
   */
  public static void injectLocalizationProvider(WebViewFragment instance,
      LocalizationProvider localizationProvider) {
    instance.localizationProvider = localizationProvider;
  }

  public static void injectPrefs(WebViewFragment instance, PermissionsPrefs prefs) {
    instance.prefs = prefs;
  }
}
