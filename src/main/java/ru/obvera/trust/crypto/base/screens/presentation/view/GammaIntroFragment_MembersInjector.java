/*
 * Injects three dependencies into an existing GammaIntroFragment. injectMembers fetches each value
 * from its provider and sets it on the fragment. The snackbar observer and the remote UI messages
 * provider go through RootFragment_MembersInjector's static setters. The localization provider is
 * assigned by this class's own static method.
 */
package ru.obvera.trust.crypto.base.screens.presentation.view;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.ixberix.migrant.core.common.RootFragment_MembersInjector;
import ru.ixberix.migrant.core.common.snackbar.SnackbarObserver;
import ru.ixberix.migrant.core.localization.domain.api.LocalizationProvider;
import ru.obvera.uimessages.RemoteUiMessagesProvider;

public final class GammaIntroFragment_MembersInjector implements MembersInjector<GammaIntroFragment> {
  private final Provider<SnackbarObserver> snackbarObserverProvider;

  private final Provider<RemoteUiMessagesProvider> remoteUiMessagesProvider;

  private final Provider<LocalizationProvider> localizationProvider;

  public GammaIntroFragment_MembersInjector(Provider<SnackbarObserver> snackbarObserverProvider,
      Provider<RemoteUiMessagesProvider> remoteUiMessagesProvider,
      Provider<LocalizationProvider> localizationProvider) {
    this.snackbarObserverProvider = snackbarObserverProvider;
    this.remoteUiMessagesProvider = remoteUiMessagesProvider;
    this.localizationProvider = localizationProvider;
  }

  public static MembersInjector<GammaIntroFragment> create(
      Provider<SnackbarObserver> snackbarObserverProvider,
      Provider<RemoteUiMessagesProvider> remoteUiMessagesProvider,
      Provider<LocalizationProvider> localizationProvider) {
    return new GammaIntroFragment_MembersInjector(snackbarObserverProvider, remoteUiMessagesProvider, localizationProvider);
  }

  @Override
  public void injectMembers(GammaIntroFragment instance) {
    // The two RootFragment setters run before the fragment's own field is set. Each provider is
    // queried anew on every injectMembers call.
    RootFragment_MembersInjector.injectSnackbarObserver(instance, snackbarObserverProvider.get());
    RootFragment_MembersInjector.injectRemoteUiMessagesProvider(instance, remoteUiMessagesProvider.get());
    injectLocalizationProvider(instance, localizationProvider.get());
  }

  public static void injectLocalizationProvider(GammaIntroFragment instance,
      LocalizationProvider localizationProvider) {
    // This is a direct field assignment, so localizationProvider must stay visible to this class
    // within the same package. Making that field private would break this line.
    instance.localizationProvider = localizationProvider;
  }
}
