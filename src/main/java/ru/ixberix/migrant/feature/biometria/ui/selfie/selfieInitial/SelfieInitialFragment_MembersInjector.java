/*
 * Fills the injectable fields of a SelfieInitialFragment from four providers. injectMembers first
 * sets the snackbar observer and the remote UI messages provider through
 * RootFragment_MembersInjector. It then sets the localization provider and the permission
 * preferences through this class's static setters. Each call resolves every provider again.
 */
package ru.ixberix.migrant.feature.biometria.ui.selfie.selfieInitial;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.ixberix.migrant.core.common.RootFragment_MembersInjector;
import ru.ixberix.migrant.core.common.snackbar.SnackbarObserver;
import ru.ixberix.migrant.core.localization.domain.api.LocalizationProvider;
import ru.ixberix.migrant.data.prefs.PermissionsPrefs;
import ru.obvera.uimessages.RemoteUiMessagesProvider;

public final class SelfieInitialFragment_MembersInjector implements MembersInjector<SelfieInitialFragment> {
  private final Provider<SnackbarObserver> snackbarObserverProvider;

  private final Provider<RemoteUiMessagesProvider> remoteUiMessagesProvider;

  private final Provider<LocalizationProvider> localizationProvider;

  /**
   * Supplies the permission preferences that end up in the fragment's prefs field.
   */
  private final Provider<PermissionsPrefs> prefsProvider;

  public SelfieInitialFragment_MembersInjector(
      Provider<SnackbarObserver> snackbarObserverProvider,
      Provider<RemoteUiMessagesProvider> remoteUiMessagesProvider,
      Provider<LocalizationProvider> localizationProvider,
      Provider<PermissionsPrefs> prefsProvider) {
    this.snackbarObserverProvider = snackbarObserverProvider;
    this.remoteUiMessagesProvider = remoteUiMessagesProvider;
    this.localizationProvider = localizationProvider;
    this.prefsProvider = prefsProvider;
  }

  public static MembersInjector<SelfieInitialFragment> create(
      Provider<SnackbarObserver> snackbarObserverProvider,
      Provider<RemoteUiMessagesProvider> remoteUiMessagesProvider,
      Provider<LocalizationProvider> localizationProvider,
      Provider<PermissionsPrefs> prefsProvider) {
    return new SelfieInitialFragment_MembersInjector(snackbarObserverProvider, remoteUiMessagesProvider, localizationProvider, prefsProvider);
  }

  @Override
  public void injectMembers(SelfieInitialFragment instance) {
    // These two calls set the fields handled by the root fragment's injector, and they run before
    // the fragment's own fields are set.
    RootFragment_MembersInjector.injectSnackbarObserver(instance, snackbarObserverProvider.get());
    RootFragment_MembersInjector.injectRemoteUiMessagesProvider(instance, remoteUiMessagesProvider.get());
    injectLocalizationProvider(instance, localizationProvider.get());
    injectPrefs(instance, prefsProvider.get());
  }

  /**
   * Writes directly to the fragment's localization field, which therefore cannot be private.
   */
  public static void injectLocalizationProvider(SelfieInitialFragment instance,
      LocalizationProvider localizationProvider) {
    instance.localizationProvider = localizationProvider;
  }

  /**
   * Assigns directly to the prefs field. Being static, it needs no injector instance and can be
   * called with a ready value.
   */
  public static void injectPrefs(SelfieInitialFragment instance, PermissionsPrefs prefs) {
    instance.prefs = prefs;
  }
}
