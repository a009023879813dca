/*
 * Fills the injected fields of an existing CheckPinFragment. injectMembers takes one value from
 * each of three providers; the snackbar observer and remote UI messages are written through
 * RootFragment_MembersInjector's static helpers, and the localization provider is assigned here.
 * Each injectMembers call reads the providers again, so the values a fragment receives depend on
 * the providers' bindings.
 */
package ru.ixberix.migrant.feature.auth.screen.check_pin;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.ixberix.migrant.core.common.RootFragment_MembersInjector;
import ru.ixberix.migrant.core.common.snackbar.SnackbarObserver;
import ru.ixberix.migrant.core.localization.domain.api.LocalizationProvider;
import ru.obvera.uimessages.RemoteUiMessagesProvider;

public final class CheckPinFragment_MembersInjector implements MembersInjector<CheckPinFragment> {
  private final Provider<SnackbarObserver> snackbarObserverProvider;

  private final Provider<RemoteUiMessagesProvider> remoteUiMessagesProvider;

  private final Provider<LocalizationProvider> localizationProvider;

  /**
   * Stores the providers without reading them; values are fetched only when injectMembers runs.
   */
  public CheckPinFragment_MembersInjector(Provider<SnackbarObserver> snackbarObserverProvider,
      Provider<RemoteUiMessagesProvider> remoteUiMessagesProvider,
      Provider<LocalizationProvider> localizationProvider) {
    this.snackbarObserverProvider = snackbarObserverProvider;
    this.remoteUiMessagesProvider = remoteUiMessagesProvider;
    this.localizationProvider = localizationProvider;
  }

  public static MembersInjector<CheckPinFragment> create(
      Provider<SnackbarObserver> snackbarObserverProvider,
      Provider<RemoteUiMessagesProvider> remoteUiMessagesProvider,
      Provider<LocalizationProvider> localizationProvider) {
    return new CheckPinFragment_MembersInjector(snackbarObserverProvider, remoteUiMessagesProvider, localizationProvider);
  }

  /**
   * Assigns the two RootFragment_MembersInjector fields first, then this fragment's own field. The
   * fragment must not rely on these fields before this method has run.
   */
  @Override
  public void injectMembers(CheckPinFragment instance) {
    RootFragment_MembersInjector.injectSnackbarObserver(instance, snackbarObserverProvider.get());
    RootFragment_MembersInjector.injectRemoteUiMessagesProvider(instance, remoteUiMessagesProvider.get());
    injectLocalizationProvider(instance, localizationProvider.get());
  }

  /**
   * Writes the field directly, so localizationProvider must stay visible from this package; making
   * it private would break this assignment.
   */
  public static void injectLocalizationProvider(CheckPinFragment instance,
      LocalizationProvider localizationProvider) {
    instance.localizationProvider = localizationProvider;
  }
}
