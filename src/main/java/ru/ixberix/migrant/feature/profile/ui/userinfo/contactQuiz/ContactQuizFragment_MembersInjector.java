/*
 * Fills the injected fields of a ContactQuizFragment from three providers. Each injectMembers call
 * asks every provider for a value at that moment. The snackbar observer and the remote UI messages
 * provider belong to the root fragment, so they are set through RootFragment_MembersInjector. The
 * localization provider is set through the static helper below.
 */
package ru.ixberix.migrant.feature.profile.ui.userinfo.contactQuiz;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.ixberix.migrant.core.common.RootFragment_MembersInjector;
import ru.ixberix.migrant.core.common.snackbar.SnackbarObserver;
import ru.ixberix.migrant.core.localization.domain.api.LocalizationProvider;
import ru.obvera.uimessages.RemoteUiMessagesProvider;

public final class ContactQuizFragment_MembersInjector implements MembersInjector<ContactQuizFragment> {
  private final Provider<SnackbarObserver> snackbarObserverProvider;

  private final Provider<RemoteUiMessagesProvider> remoteUiMessagesProvider;

  private final Provider<LocalizationProvider> localizationProvider;

  /**
   * Only stores the providers; a broken binding surfaces later, when injectMembers runs.
   */
  public ContactQuizFragment_MembersInjector(Provider<SnackbarObserver> snackbarObserverProvider,
      Provider<RemoteUiMessagesProvider> remoteUiMessagesProvider,
      Provider<LocalizationProvider> localizationProvider) {
    this.snackbarObserverProvider = snackbarObserverProvider;
    this.remoteUiMessagesProvider = remoteUiMessagesProvider;
    this.localizationProvider = localizationProvider;
  }

  public static MembersInjector<ContactQuizFragment> create(
      Provider<SnackbarObserver> snackbarObserverProvider,
      Provider<RemoteUiMessagesProvider> remoteUiMessagesProvider,
      Provider<LocalizationProvider> localizationProvider) {
    return new ContactQuizFragment_MembersInjector(snackbarObserverProvider, remoteUiMessagesProvider, localizationProvider);
  }

  @Override
  public void injectMembers(ContactQuizFragment instance) {
    // Base-class fields are assigned first. If a provider throws, the later fields are left unset.
    RootFragment_MembersInjector.injectSnackbarObserver(instance, snackbarObserverProvider.get());
    RootFragment_MembersInjector.injectRemoteUiMessagesProvider(instance, remoteUiMessagesProvider.get());
    injectLocalizationProvider(instance, localizationProvider.get());
  }

  public static void injectLocalizationProvider(ContactQuizFragment instance,
      LocalizationProvider localizationProvider) {
    // A direct field write, so the field must stay visible from this package; null is stored as it
    // is.
    instance.localizationProvider = localizationProvider;
  }
}
