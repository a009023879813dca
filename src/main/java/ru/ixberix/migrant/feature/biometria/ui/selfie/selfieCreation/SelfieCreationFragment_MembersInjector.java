/*
 * Fills the injectable fields of a SelfieCreationFragment from four providers. injectMembers first
 * sets the snackbar observer and the remote UI messages provider through
 * RootFragment_MembersInjector. It then sets the camera manager and the localization provider
 * through this class's static setters. Every injectMembers call asks each provider for a value
 * again, so what the fragment receives depends on each provider's own scoping.
 */
package ru.ixberix.migrant.feature.biometria.ui.selfie.selfieCreation;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.ixberix.migrant.core.common.RootFragment_MembersInjector;
import ru.ixberix.migrant.core.common.snackbar.SnackbarObserver;
import ru.ixberix.migrant.core.localization.domain.api.LocalizationProvider;
import ru.ixberix.migrant.feature.biometria.camera.selfie.BiometriaCameraManager;
import ru.obvera.uimessages.RemoteUiMessagesProvider;

public final class SelfieCreationFragment_MembersInjector implements MembersInjector<SelfieCreationFragment> {
  /**
   * The constructor stores providers, not values; nothing is resolved until injectMembers runs.
   */
  private final Provider<SnackbarObserver> snackbarObserverProvider;

  private final Provider<RemoteUiMessagesProvider> remoteUiMessagesProvider;

  private final Provider<BiometriaCameraManager> biometriaCameraManagerProvider;

  private final Provider<LocalizationProvider> localizationProvider;

  public SelfieCreationFragment_MembersInjector(
      Provider<SnackbarObserver> snackbarObserverProvider,
      Provider<RemoteUiMessagesProvider> remoteUiMessagesProvider,
      Provider<BiometriaCameraManager> biometriaCameraManagerProvider,
      Provider<LocalizationProvider> localizationProvider) {
    this.snackbarObserverProvider = snackbarObserverProvider;
    this.remoteUiMessagesProvider = remoteUiMessagesProvider;
    this.biometriaCameraManagerProvider = biometriaCameraManagerProvider;
    this.localizationProvider = localizationProvider;
  }

  public static MembersInjector<SelfieCreationFragment> create(
      Provider<SnackbarObserver> snackbarObserverProvider,
      Provider<RemoteUiMessagesProvider> remoteUiMessagesProvider,
      Provider<BiometriaCameraManager> biometriaCameraManagerProvider,
      Provider<LocalizationProvider> localizationProvider) {
    return new SelfieCreationFragment_MembersInjector(snackbarObserverProvider, remoteUiMessagesProvider, biometriaCameraManagerProvider, localizationProvider);
  }

  @Override
  public void injectMembers(SelfieCreationFragment instance) {
    // These two calls set the fields handled by the root fragment's injector, and they run before
    // the fragment's own fields are set.
    RootFragment_MembersInjector.injectSnackbarObserver(instance, snackbarObserverProvider.get());
    RootFragment_MembersInjector.injectRemoteUiMessagesProvider(instance, remoteUiMessagesProvider.get());
    injectBiometriaCameraManager(instance, biometriaCameraManagerProvider.get());
    injectLocalizationProvider(instance, localizationProvider.get());
  }

  /**
   * Assigns straight to the fragment's field, so that field cannot be private. Being static, it
   * can be called with a ready value and no provider.
   */
  public static void injectBiometriaCameraManager(SelfieCreationFragment instance,
      BiometriaCameraManager biometriaCameraManager) {
    instance.biometriaCameraManager = biometriaCameraManager;
  }

  public static void injectLocalizationProvider(SelfieCreationFragment instance,
      LocalizationProvider localizationProvider) {
    // Same direct assignment for the localization field; no check is made on the value passed in.
    instance.localizationProvider = localizationProvider;
  }
}
