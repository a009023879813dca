/*
 * Fills the injectable fields of an InfoPinFragment from three providers. injectMembers resolves
 * each provider. It sets the snackbar observer and the remote UI messages provider through
 * RootFragment_MembersInjector's static helpers, then sets localizationProvider through this
 * class's static injectLocalizationProvider.
 */
package ru.ixberix.migrant.feature.auth.screen.info_pin;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.ixberix.migrant.core.common.RootFragment_MembersInjector;
import ru.ixberix.migrant.core.common.snackbar.SnackbarObserver;
import ru.ixberix.migrant.core.localization.domain.api.LocalizationProvider;
import ru.obvera.uimessages.RemoteUiMessagesProvider;

public final class InfoPinFragment_MembersInjector implements MembersInjector<InfoPinFragment> {
  private final Provider<SnackbarObserver> snackbarObserverProvider;

  private final Provider<RemoteUiMessagesProvider> remoteUiMessagesProvider;

  private final Provider<LocalizationProvider> localizationProvider;

  public InfoPinFragment_MembersInjector(Provider<SnackbarObserver> snackbarObserverProvider,
      Provider<RemoteUiMessagesProvider> remoteUiMessagesProvider,
      Provider<LocalizationProvider> localizationProvider) {
    this.snackbarObserverProvider = snackbarObserverProvider;
    this.remoteUiMessagesProvider = remoteUiMessagesProvider;
    this.localizationProvider = localizationProvider;
  }

  public static MembersInjector<InfoPinFragment> create(
      Provider<SnackbarObserver> snackbarObserverProvider,
      Provider<RemoteUiMessagesProvider> remoteUiMessagesProvider,
      Provider<LocalizationProvider> localizationProvider) {
    return new InfoPinFragment_MembersInjector(snackbarObserverProvider, remoteUiMessagesProvider, localizationProvider);
  }

  @Override
  public void injectMembers(InfoPinFragment instance) {
    // Sets the base-class fields first, then the fragment's own field; each provider is queried
    // again on every injectMembers call.
    RootFragment_MembersInjector.injectSnackbarObserver(instance, snackbarObserverProvider.get());
    RootFragment_MembersInjector.injectRemoteUiMessagesProvider(instance, remoteUiMessagesProvider.get());
    injectLocalizationProvider(instance, localizationProvider.get());
  }

  /**
   * Writes straight into the fragment's non-private field with no check, so any value passed, null
   * included, is stored as is.
   */
  public static void injectLocalizationProvider(InfoPinFragment instance,
      LocalizationProvider localizationProvider) {
    instance.localizationProvider = localizationProvider;
  }
}
