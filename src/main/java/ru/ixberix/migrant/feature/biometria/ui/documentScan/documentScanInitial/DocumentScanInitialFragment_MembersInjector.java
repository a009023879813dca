/*
 * Fills the injectable fields of a DocumentScanInitialFragment from three providers. injectMembers
 * sets the snackbar observer and the remote UI messages provider through
 * RootFragment_MembersInjector's static setters, then sets the localization provider through this
 * class's own setter. Each call reads every provider afresh, and the localization field is written
 * directly, so it must stay visible within this package.
 */
package ru.ixberix.migrant.feature.biometria.ui.documentScan.documentScanInitial;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.ixberix.migrant.core.common.RootFragment_MembersInjector;
import ru.ixberix.migrant.core.common.snackbar.SnackbarObserver;
import ru.ixberix.migrant.core.localization.domain.api.LocalizationProvider;
import ru.obvera.uimessages.RemoteUiMessagesProvider;

public final class DocumentScanInitialFragment_MembersInjector implements MembersInjector<DocumentScanInitialFragment> {
  private final Provider<SnackbarObserver> snackbarObserverProvider;

  private final Provider<RemoteUiMessagesProvider> remoteUiMessagesProvider;

  private final Provider<LocalizationProvider> localizationProvider;

  public DocumentScanInitialFragment_MembersInjector(
      Provider<SnackbarObserver> snackbarObserverProvider,
      Provider<RemoteUiMessagesProvider> remoteUiMessagesProvider,
      Provider<LocalizationProvider> localizationProvider) {
    this.snackbarObserverProvider = snackbarObserverProvider;
    this.remoteUiMessagesProvider = remoteUiMessagesProvider;
    this.localizationProvider = localizationProvider;
  }

  public static MembersInjector<DocumentScanInitialFragment> create(
      Provider<SnackbarObserver> snackbarObserverProvider,
      Provider<RemoteUiMessagesProvider> remoteUiMessagesProvider,
      Provider<LocalizationProvider> localizationProvider) {
    return new DocumentScanInitialFragment_MembersInjector(snackbarObserverProvider, remoteUiMessagesProvider, localizationProvider);
  }

  /**
   * Each provider's get runs once per call, so injecting the same fragment again replaces all
   * three values.
   */
  @Override
  public void injectMembers(DocumentScanInitialFragment instance) {
    RootFragment_MembersInjector.injectSnackbarObserver(instance, snackbarObserverProvider.get());
    RootFragment_MembersInjector.injectRemoteUiMessagesProvider(instance, remoteUiMessagesProvider.get());
    injectLocalizationProvider(instance, localizationProvider.get());
  }

  /**
   * Public and static, so a localization provider can be set without any provider object; it
   * overwrites the current field value.
   */
  public static void injectLocalizationProvider(DocumentScanInitialFragment instance,
      LocalizationProvider localizationProvider) {
    instance.localizationProvider = localizationProvider;
  }
}
