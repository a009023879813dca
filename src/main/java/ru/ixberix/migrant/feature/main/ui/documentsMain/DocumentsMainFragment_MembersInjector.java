/*
 * Fills the injectable fields of a DocumentsMainFragment from three providers. injectMembers sets
 * the two fields inherited from the root fragment class through RootFragment_MembersInjector, then
 * sets localizationProvider through its own static helper.
 */
package ru.ixberix.migrant.feature.main.ui.documentsMain;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.ixberix.migrant.core.common.RootFragment_MembersInjector;
import ru.ixberix.migrant.core.common.snackbar.SnackbarObserver;
import ru.ixberix.migrant.core.localization.domain.api.LocalizationProvider;
import ru.obvera.uimessages.RemoteUiMessagesProvider;

@SuppressWarnings("KotlinInternal")
public final class DocumentsMainFragment_MembersInjector implements MembersInjector<DocumentsMainFragment> {
  private final Provider<SnackbarObserver> snackbarObserverProvider;

  private final Provider<RemoteUiMessagesProvider> remoteUiMessagesProvider;

  private final Provider<LocalizationProvider> localizationProvider;

  /**
   * Holds the providers, not their values, so each injectMembers call asks every provider again.
   */
  public DocumentsMainFragment_MembersInjector(
      Provider<SnackbarObserver> snackbarObserverProvider,
      Provider<RemoteUiMessagesProvider> remoteUiMessagesProvider,
      Provider<LocalizationProvider> localizationProvider) {
    this.snackbarObserverProvider = snackbarObserverProvider;
    this.remoteUiMessagesProvider = remoteUiMessagesProvider;
    this.localizationProvider = localizationProvider;
  }

  /**
   * Gives the same result as the constructor through one static entry point.
   */
  public static MembersInjector<DocumentsMainFragment> create(
      Provider<SnackbarObserver> snackbarObserverProvider,
      Provider<RemoteUiMessagesProvider> remoteUiMessagesProvider,
      Provider<LocalizationProvider> localizationProvider) {
    return new DocumentsMainFragment_MembersInjector(snackbarObserverProvider, remoteUiMessagesProvider, localizationProvider);
  }

  @Override
  public void injectMembers(DocumentsMainFragment instance) {
    // A provider that throws here stops injection and leaves the later fields unset.
    RootFragment_MembersInjector.injectSnackbarObserver(instance, snackbarObserverProvider.get());
    RootFragment_MembersInjector.injectRemoteUiMessagesProvider(instance, remoteUiMessagesProvider.get());
    injectLocalizationProvider(instance, localizationProvider.get());
  }

  /**
   * Writes the field directly, so localizationProvider must stay visible to this package; because
   * the helper is public and static, that one field can be set on its own.
   */
  public static void injectLocalizationProvider(DocumentsMainFragment instance,
      LocalizationProvider localizationProvider) {
    instance.localizationProvider = localizationProvider;
  }
}
