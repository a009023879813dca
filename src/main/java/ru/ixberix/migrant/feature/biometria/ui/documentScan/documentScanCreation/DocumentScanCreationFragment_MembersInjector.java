/*
 * Fills the injectable fields of a DocumentScanCreationFragment from four providers. injectMembers
 * first sets the snackbar observer and the remote UI messages provider through
 * RootFragment_MembersInjector's static setters. It then sets the camera manager and the
 * localization provider through this class's own setters. Each call reads every provider afresh,
 * and the fragment's fields are written directly, so they must stay visible within this package.
 */
package ru.ixberix.migrant.feature.biometria.ui.documentScan.documentScanCreation;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.ixberix.migrant.core.common.RootFragment_MembersInjector;
import ru.ixberix.migrant.core.common.snackbar.SnackbarObserver;
import ru.ixberix.migrant.core.localization.domain.api.LocalizationProvider;
import ru.ixberix.migrant.feature.biometria.camera.selfie.BiometriaCameraManager;
import ru.obvera.uimessages.RemoteUiMessagesProvider;

/**
 * Keeps providers rather than values, so each injection obtains its dependencies at injection
 * time.
 */
public final class DocumentScanCreationFragment_MembersInjector implements MembersInjector<DocumentScanCreationFragment> {
  private final Provider<SnackbarObserver> snackbarObserverProvider;

  private final Provider<RemoteUiMessagesProvider> remoteUiMessagesProvider;

  private final Provider<BiometriaCameraManager> biometriaCameraManagerProvider;

  private final Provider<LocalizationProvider> localizationProvider;

  public DocumentScanCreationFragment_MembersInjector(
      Provider<SnackbarObserver> snackbarObserverProvider,
      Provider<RemoteUiMessagesProvider> remoteUiMessagesProvider,
      Provider<BiometriaCameraManager> biometriaCameraManagerProvider,
      Provider<LocalizationProvider> localizationProvider) {
    this.snackbarObserverProvider = snackbarObserverProvider;
    this.remoteUiMessagesProvider = remoteUiMessagesProvider;
    this.biometriaCameraManagerProvider = biometriaCameraManagerProvider;
    this.localizationProvider = localizationProvider;
  }

  public static MembersInjector<DocumentScanCreationFragment> create(
      Provider<SnackbarObserver> snackbarObserverProvider,
      Provider<RemoteUiMessagesProvider> remoteUiMessagesProvider,
      Provider<BiometriaCameraManager> biometriaCameraManagerProvider,
      Provider<LocalizationProvider> localizationProvider) {
    return new DocumentScanCreationFragment_MembersInjector(snackbarObserverProvider, remoteUiMessagesProvider, biometriaCameraManagerProvider, localizationProvider);
  }

  /**
   * Each provider's get is called once per injection, so injecting the same fragment again
   * replaces all four values.
   */
  @Override
  public void injectMembers(DocumentScanCreationFragment instance) {
    RootFragment_MembersInjector.injectSnackbarObserver(instance, snackbarObserverProvider.get());
    RootFragment_MembersInjector.injectRemoteUiMessagesProvider(instance, remoteUiMessagesProvider.get());
    injectBiometriaCameraManager(instance, biometriaCameraManagerProvider.get());
    injectLocalizationProvider(instance, localizationProvider.get());
  }

  /**
   * Public and static, so any caller in reach can set the camera manager without a provider; it
   * overwrites whatever the field held.
   */
  public static void injectBiometriaCameraManager(DocumentScanCreationFragment instance,
      BiometriaCameraManager biometriaCameraManager) {
    instance.biometriaCameraManager = biometriaCameraManager;
  }

  /**
   * Same direct field write as the camera setter, for the localization provider.
   */
  public static void injectLocalizationProvider(DocumentScanCreationFragment instance,
      LocalizationProvider localizationProvider) {
    instance.localizationProvider = localizationProvider;
  }
}
