/*
 * Fills the injected fields of a DigitalProfilePresentationFragment. injectMembers first sets the
 * snackbar observer and the remote UI messages provider through RootFragment_MembersInjector, then
 * sets the fragment's own localizationProvider field. Each provider is read once per injection.
 */
package ru.ixberix.migrant.feature.digitalprofile.ui;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.ixberix.migrant.core.common.RootFragment_MembersInjector;
import ru.ixberix.migrant.core.common.snackbar.SnackbarObserver;
import ru.ixberix.migrant.core.localization.domain.api.LocalizationProvider;
import ru.obvera.uimessages.RemoteUiMessagesProvider;

public final class DigitalProfilePresentationFragment_MembersInjector implements MembersInjector<DigitalProfilePresentationFragment> {
  private final Provider<SnackbarObserver> snackbarObserverProvider;

  private final Provider<RemoteUiMessagesProvider> remoteUiMessagesProvider;

  private final Provider<LocalizationProvider> localizationProvider;

  public DigitalProfilePresentationFragment_MembersInjector(
      Provider<SnackbarObserver> snackbarObserverProvider,
      Provider<RemoteUiMessagesProvider> remoteUiMessagesProvider,
      Provider<LocalizationProvider> localizationProvider) {
    this.snackbarObserverProvider = snackbarObserverProvider;
    this.remoteUiMessagesProvider = remoteUiMessagesProvider;
    this.localizationProvider = localizationProvider;
  }

  public static MembersInjector<DigitalProfilePresentationFragment> create(
      Provider<SnackbarObserver> snackbarObserverProvider,
      Provider<RemoteUiMessagesProvider> remoteUiMessagesProvider,
      Provider<LocalizationProvider> localizationProvider) {
    return new DigitalProfilePresentationFragment_MembersInjector(snackbarObserverProvider, remoteUiMessagesProvider, localizationProvider);
  }

  @Override
  public void injectMembers(DigitalProfilePresentationFragment instance) {
    // Members declared for RootFragment are set before the fragment's own. The fragment must be
    // assignable to RootFragment, or these static calls would not compile.
    RootFragment_MembersInjector.injectSnackbarObserver(instance, snackbarObserverProvider.get());
    RootFragment_MembersInjector.injectRemoteUiMessagesProvider(instance, remoteUiMessagesProvider.get());
    injectLocalizationProvider(instance, localizationProvider.get());
  }

  /**
   * The field is written directly, so localizationProvider must stay non-private and non-final in
   * the fragment. Making it private or final breaks this assignment.
   */
  public static void injectLocalizationProvider(DigitalProfilePresentationFragment instance,
      LocalizationProvider localizationProvider) {
    instance.localizationProvider = localizationProvider;
  }
}
