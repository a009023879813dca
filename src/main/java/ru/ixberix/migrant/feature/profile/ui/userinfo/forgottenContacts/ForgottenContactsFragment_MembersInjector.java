/*
 * Fills a ForgottenContactsFragment's injected fields from three providers that are stored at
 * construction. On each call, injectMembers calls get once on every provider. It hands the
 * snackbar observer and the remote UI messages provider to RootFragment_MembersInjector's static
 * setters for the inherited fields, then sets the localization provider itself. The static create
 * and injectLocalizationProvider let callers build an injector, or set that one field, without
 * making an instance by hand.
 */
package ru.ixberix.migrant.feature.profile.ui.userinfo.forgottenContacts;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.ixberix.migrant.core.common.RootFragment_MembersInjector;
import ru.ixberix.migrant.core.common.snackbar.SnackbarObserver;
import ru.ixberix.migrant.core.localization.domain.api.LocalizationProvider;
import ru.obvera.uimessages.RemoteUiMessagesProvider;

public final class ForgottenContactsFragment_MembersInjector implements MembersInjector<ForgottenContactsFragment> {
  private final Provider<SnackbarObserver> snackbarObserverProvider;

  private final Provider<RemoteUiMessagesProvider> remoteUiMessagesProvider;

  private final Provider<LocalizationProvider> localizationProvider;

  public ForgottenContactsFragment_MembersInjector(
      Provider<SnackbarObserver> snackbarObserverProvider,
      Provider<RemoteUiMessagesProvider> remoteUiMessagesProvider,
      Provider<LocalizationProvider> localizationProvider) {
    this.snackbarObserverProvider = snackbarObserverProvider;
    this.remoteUiMessagesProvider = remoteUiMessagesProvider;
    this.localizationProvider = localizationProvider;
  }

  public static MembersInjector<ForgottenContactsFragment> create(
      Provider<SnackbarObserver> snackbarObserverProvider,
      Provider<RemoteUiMessagesProvider> remoteUiMessagesProvider,
      Provider<LocalizationProvider> localizationProvider) {
    return new ForgottenContactsFragment_MembersInjector(snackbarObserverProvider, remoteUiMessagesProvider, localizationProvider);
  }

  @Override
  public void injectMembers(ForgottenContactsFragment instance) {
    // The two inherited fields are set first, through RootFragment_MembersInjector, and the one
    // field declared on this fragment comes last.
    RootFragment_MembersInjector.injectSnackbarObserver(instance, snackbarObserverProvider.get());
    RootFragment_MembersInjector.injectRemoteUiMessagesProvider(instance, remoteUiMessagesProvider.get());
    injectLocalizationProvider(instance, localizationProvider.get());
  }

  /**
   * Writes the field directly, so localizationProvider must not be private in
   * ForgottenContactsFragment. The value is stored as given, with no null check.
   */
  public static void injectLocalizationProvider(ForgottenContactsFragment instance,
      LocalizationProvider localizationProvider) {
    instance.localizationProvider = localizationProvider;
  }
}
