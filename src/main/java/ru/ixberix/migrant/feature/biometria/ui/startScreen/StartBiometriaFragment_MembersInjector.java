/*
 * Fills the injected fields of a StartBiometriaFragment: two that belong to its RootFragment base
 * and two declared on the fragment itself. injectMembers reads one value from each of the four
 * providers per call. It assigns the base-class fields first, through
 * RootFragment_MembersInjector's static setters, and then sets prefs and localizationProvider
 * through this class's own setters. Those static setters let other code make the same assignments
 * without a provider.
 */
package ru.ixberix.migrant.feature.biometria.ui.startScreen;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.ixberix.migrant.core.common.RootFragment_MembersInjector;
import ru.ixberix.migrant.core.common.snackbar.SnackbarObserver;
import ru.ixberix.migrant.core.localization.domain.api.LocalizationProvider;
import ru.ixberix.migrant.data.prefs.PermissionsPrefs;
import ru.obvera.uimessages.RemoteUiMessagesProvider;

public final class StartBiometriaFragment_MembersInjector implements MembersInjector<StartBiometriaFragment> {
  private final Provider<SnackbarObserver> snackbarObserverProvider;

  private final Provider<RemoteUiMessagesProvider> remoteUiMessagesProvider;

  private final Provider<PermissionsPrefs> prefsProvider;

  private final Provider<LocalizationProvider> localizationProvider;

  public StartBiometriaFragment_MembersInjector(
      Provider<SnackbarObserver> snackbarObserverProvider,
      Provider<RemoteUiMessagesProvider> remoteUiMessagesProvider,
      Provider<PermissionsPrefs> prefsProvider, Provider<LocalizationProvider> localizationProvider) {
    this.snackbarObserverProvider = snackbarObserverProvider;
    this.remoteUiMessagesProvider = remoteUiMessagesProvider;
    this.prefsProvider = prefsProvider;
    this.localizationProvider = localizationProvider;
  }

  public static MembersInjector<StartBiometriaFragment> create(
      Provider<SnackbarObserver> snackbarObserverProvider,
      Provider<RemoteUiMessagesProvider> remoteUiMessagesProvider,
      Provider<PermissionsPrefs> prefsProvider, Provider<LocalizationProvider> localizationProvider) {
    return new StartBiometriaFragment_MembersInjector(snackbarObserverProvider, remoteUiMessagesProvider, prefsProvider, localizationProvider);
  }

  @Override
  public void injectMembers(StartBiometriaFragment instance) {
    // The base-class fields are set through RootFragment's injector, not here, so a change to
    // RootFragment's injected fields changes these calls rather than this class's setters.
    RootFragment_MembersInjector.injectSnackbarObserver(instance, snackbarObserverProvider.get());
    RootFragment_MembersInjector.injectRemoteUiMessagesProvider(instance, remoteUiMessagesProvider.get());
    injectPrefs(instance, prefsProvider.get());
    injectLocalizationProvider(instance, localizationProvider.get());
  }

  /**
   * Assigns whatever PermissionsPrefs the provider returned, without a null check, and replaces
   * any earlier value.
   */
  public static void injectPrefs(StartBiometriaFragment instance, PermissionsPrefs prefs) {
    instance.prefs = prefs;
  }

  public static void injectLocalizationProvider(StartBiometriaFragment instance,
      LocalizationProvider localizationProvider) {
    instance.localizationProvider = localizationProvider;
  }
}
