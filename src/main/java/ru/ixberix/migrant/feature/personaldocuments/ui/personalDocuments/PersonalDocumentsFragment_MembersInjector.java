/*
 * Populates a PersonalDocumentsFragment with a snackbar observer, a remote UI messages provider
 * and a localization provider. The first two are set through RootFragment_MembersInjector's static
 * methods, and only the localization provider is assigned by this class. Each provider is asked
 * for one value per injectMembers call.
 */
package ru.ixberix.migrant.feature.personaldocuments.ui.personalDocuments;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.ixberix.migrant.core.common.RootFragment_MembersInjector;
import ru.ixberix.migrant.core.common.snackbar.SnackbarObserver;
import ru.ixberix.migrant.core.localization.domain.api.LocalizationProvider;
import ru.obvera.uimessages.RemoteUiMessagesProvider;

public final class PersonalDocumentsFragment_MembersInjector implements MembersInjector<PersonalDocumentsFragment> {
  private final Provider<SnackbarObserver> snackbarObserverProvider;

  private final Provider<RemoteUiMessagesProvider> remoteUiMessagesProvider;

  private final Provider<LocalizationProvider> localizationProvider;

  public PersonalDocumentsFragment_MembersInjector(
      Provider<SnackbarObserver> snackbarObserverProvider,
      Provider<RemoteUiMessagesProvider> remoteUiMessagesProvider,
      Provider<LocalizationProvider> localizationProvider) {
    this.snackbarObserverProvider = snackbarObserverProvider;
    this.remoteUiMessagesProvider = remoteUiMessagesProvider;
    this.localizationProvider = localizationProvider;
  }

  public static MembersInjector<PersonalDocumentsFragment> create(
      Provider<SnackbarObserver> snackbarObserverProvider,
      Provider<RemoteUiMessagesProvider> remoteUiMessagesProvider,
      Provider<LocalizationProvider> localizationProvider) {
    return new PersonalDocumentsFragment_MembersInjector(snackbarObserverProvider, remoteUiMessagesProvider, localizationProvider);
  }

  @Override
  public void injectMembers(PersonalDocumentsFragment instance) {
    // The two RootFragment_MembersInjector calls set the members handled by the root fragment's
    // injector before this fragment's own localization field is assigned.
    RootFragment_MembersInjector.injectSnackbarObserver(instance, snackbarObserverProvider.get());
    RootFragment_MembersInjector.injectRemoteUiMessagesProvider(instance, remoteUiMessagesProvider.get());
    injectLocalizationProvider(instance, localizationProvider.get());
  }

  public static void injectLocalizationProvider(PersonalDocumentsFragment instance,
      LocalizationProvider localizationProvider) {
    // Direct field write, so localizationProvider must remain accessible from this package; a null
    // value is stored unchanged.
    instance.localizationProvider = localizationProvider;
  }
}
