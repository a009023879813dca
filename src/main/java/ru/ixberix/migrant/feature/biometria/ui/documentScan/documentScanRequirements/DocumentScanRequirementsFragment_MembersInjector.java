/*
 * Supplies a DocumentScanRequirementsFragment with its dependencies after the fragment exists. The
 * constructor stores three providers, and injectMembers takes one value from each and writes it
 * into the fragment. The snackbar observer and the remote UI messages provider go through
 * RootFragment_MembersInjector's static injectors. The localization provider is assigned through
 * this class's own injectLocalizationProvider.
 */
package ru.ixberix.migrant.feature.biometria.ui.documentScan.documentScanRequirements;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.ixberix.migrant.core.common.RootFragment_MembersInjector;
import ru.ixberix.migrant.core.common.snackbar.SnackbarObserver;
import ru.ixberix.migrant.core.localization.domain.api.LocalizationProvider;
import ru.obvera.uimessages.RemoteUiMessagesProvider;

public final class DocumentScanRequirementsFragment_MembersInjector implements MembersInjector<DocumentScanRequirementsFragment> {
  private final Provider<SnackbarObserver> snackbarObserverProvider;

  private final Provider<RemoteUiMessagesProvider> remoteUiMessagesProvider;

  private final Provider<LocalizationProvider> localizationProvider;

  public DocumentScanRequirementsFragment_MembersInjector(
      Provider<SnackbarObserver> snackbarObserverProvider,
      Provider<RemoteUiMessagesProvider> remoteUiMessagesProvider,
      Provider<LocalizationProvider> localizationProvider) {
    this.snackbarObserverProvider = snackbarObserverProvider;
    this.remoteUiMessagesProvider = remoteUiMessagesProvider;
    this.localizationProvider = localizationProvider;
  }

  public static MembersInjector<DocumentScanRequirementsFragment> create(
      Provider<SnackbarObserver> snackbarObserverProvider,
      Provider<RemoteUiMessagesProvider> remoteUiMessagesProvider,
      Provider<LocalizationProvider> localizationProvider) {
    return new DocumentScanRequirementsFragment_MembersInjector(snackbarObserverProvider, remoteUiMessagesProvider, localizationProvider);
  }

  @Override
  public void injectMembers(DocumentScanRequirementsFragment instance) {
    // Each provider's get() is called once per injectMembers call, so the provider's scoping
    // decides whether the fragment gets a shared instance or a fresh one.
    RootFragment_MembersInjector.injectSnackbarObserver(instance, snackbarObserverProvider.get());
    RootFragment_MembersInjector.injectRemoteUiMessagesProvider(instance, remoteUiMessagesProvider.get());
    injectLocalizationProvider(instance, localizationProvider.get());
  }

  public static void injectLocalizationProvider(DocumentScanRequirementsFragment instance,
      LocalizationProvider localizationProvider) {
    // The assignment needs localizationProvider to be a non-private field that this package can
    // reach, so making that field private would stop this line from compiling.
    instance.localizationProvider = localizationProvider;
  }
}
