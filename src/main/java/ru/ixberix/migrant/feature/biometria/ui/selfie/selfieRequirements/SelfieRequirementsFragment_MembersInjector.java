/*
 * Fills a SelfieRequirementsFragment's injected fields from three Dagger providers. The
 * constructor and create only store the providers. injectMembers then takes one value from each
 * provider and writes it into the given instance. The two fields the fragment inherits go through
 * RootFragment_MembersInjector, and this class sets the localization field itself. Every call asks
 * each provider again, so whether fragments share a value depends on how those providers are
 * scoped.
 */
package ru.ixberix.migrant.feature.biometria.ui.selfie.selfieRequirements;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.ixberix.migrant.core.common.RootFragment_MembersInjector;
import ru.ixberix.migrant.core.common.snackbar.SnackbarObserver;
import ru.ixberix.migrant.core.localization.domain.api.LocalizationProvider;
import ru.obvera.uimessages.RemoteUiMessagesProvider;

public final class SelfieRequirementsFragment_MembersInjector implements MembersInjector<SelfieRequirementsFragment> {
  private final Provider<SnackbarObserver> snackbarObserverProvider;

  private final Provider<RemoteUiMessagesProvider> remoteUiMessagesProvider;

  private final Provider<LocalizationProvider> localizationProvider;

  public SelfieRequirementsFragment_MembersInjector(
      Provider<SnackbarObserver> snackbarObserverProvider,
      Provider<RemoteUiMessagesProvider> remoteUiMessagesProvider,
      Provider<LocalizationProvider> localizationProvider) {
    this.snackbarObserverProvider = snackbarObserverProvider;
    this.remoteUiMessagesProvider = remoteUiMessagesProvider;
    this.localizationProvider = localizationProvider;
  }

  public static MembersInjector<SelfieRequirementsFragment> create(
      Provider<SnackbarObserver> snackbarObserverProvider,
      Provider<RemoteUiMessagesProvider> remoteUiMessagesProvider,
      Provider<LocalizationProvider> localizationProvider) {
    return new SelfieRequirementsFragment_MembersInjector(snackbarObserverProvider, remoteUiMessagesProvider, localizationProvider);
  }

  @Override
  public void injectMembers(SelfieRequirementsFragment instance) {
    // The snackbar and remote-message fields are written through the base class's static injector
    // methods, and the fragment's own localization field is written last.
    RootFragment_MembersInjector.injectSnackbarObserver(instance, snackbarObserverProvider.get());
    RootFragment_MembersInjector.injectRemoteUiMessagesProvider(instance, remoteUiMessagesProvider.get());
    injectLocalizationProvider(instance, localizationProvider.get());
  }

  /**
   * It is public and static, so the field can be set without an injector instance, just as the
   * RootFragment_MembersInjector methods are called above. It assigns the argument without any
   * check, so a null argument leaves the field null.
   */
  public static void injectLocalizationProvider(SelfieRequirementsFragment instance,
      LocalizationProvider localizationProvider) {
    instance.localizationProvider = localizationProvider;
  }
}
