/*
 * Injects a ChildInfoFragment's fields from three providers. The snackbar observer and the remote
 * UI messages provider are written through RootFragment_MembersInjector, because those fields sit
 * on the fragment's base type. The localization provider is set by this class's own static method.
 * Each injectMembers call reads every provider exactly once.
 */
package ru.ixberix.migrant.feature.purposeoftripflow.ui.childInfo;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.ixberix.migrant.core.common.RootFragment_MembersInjector;
import ru.ixberix.migrant.core.common.snackbar.SnackbarObserver;
import ru.ixberix.migrant.core.localization.domain.api.LocalizationProvider;
import ru.obvera.uimessages.RemoteUiMessagesProvider;

public final class ChildInfoFragment_MembersInjector implements MembersInjector<ChildInfoFragment> {
  private final Provider<SnackbarObserver> snackbarObserverProvider;

  private final Provider<RemoteUiMessagesProvider> remoteUiMessagesProvider;

  private final Provider<LocalizationProvider> localizationProvider;

  public ChildInfoFragment_MembersInjector(
      Provider<SnackbarObserver> snackbarObserverProvider,
      Provider<RemoteUiMessagesProvider> remoteUiMessagesProvider,
      Provider<LocalizationProvider> localizationProvider) {
    this.snackbarObserverProvider = snackbarObserverProvider;
    this.remoteUiMessagesProvider = remoteUiMessagesProvider;
    this.localizationProvider = localizationProvider;
  }

  public static MembersInjector<ChildInfoFragment> create(
      Provider<SnackbarObserver> snackbarObserverProvider,
      Provider<RemoteUiMessagesProvider> remoteUiMessagesProvider,
      Provider<LocalizationProvider> localizationProvider) {
    return new ChildInfoFragment_MembersInjector(snackbarObserverProvider, remoteUiMessagesProvider, localizationProvider);
  }

  @Override
  public void injectMembers(ChildInfoFragment instance) {
    // Fields from the base type are filled before the fragment's own localization field.
    RootFragment_MembersInjector.injectSnackbarObserver(instance, snackbarObserverProvider.get());
    RootFragment_MembersInjector.injectRemoteUiMessagesProvider(instance, remoteUiMessagesProvider.get());
    injectLocalizationProvider(instance, localizationProvider.get());
  }

  public static void injectLocalizationProvider(ChildInfoFragment instance,
      LocalizationProvider localizationProvider) {
    // A direct field write, so localizationProvider must be visible to this package and stays
    // unset until injection runs.
    instance.localizationProvider = localizationProvider;
  }
}
