/*
 * Fills three injected fields of an existing RootPageContainerFragment rather than creating one.
 * The providers are stored once when this object is built, and each injectMembers call takes a new
 * value from each of them. The snackbar observer and the remote UI messages provider are set
 * through RootFragment_MembersInjector's static helpers, which other fragments share. The
 * localization provider is set through this class's own static helper.
 */
package ru.ixberix.migrant.presentation;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.ixberix.migrant.core.common.RootFragment_MembersInjector;
import ru.ixberix.migrant.core.common.snackbar.SnackbarObserver;
import ru.ixberix.migrant.core.localization.domain.api.LocalizationProvider;
import ru.obvera.uimessages.RemoteUiMessagesProvider;

public final class RootPageContainerFragment_MembersInjector implements MembersInjector<RootPageContainerFragment> {
  private final Provider<SnackbarObserver> snackbarObserverProvider;

  private final Provider<RemoteUiMessagesProvider> remoteUiMessagesProvider;

  private final Provider<LocalizationProvider> localizationProvider;

  public RootPageContainerFragment_MembersInjector(
      Provider<SnackbarObserver> snackbarObserverProvider,
      Provider<RemoteUiMessagesProvider> remoteUiMessagesProvider,
      Provider<LocalizationProvider> localizationProvider) {
    this.snackbarObserverProvider = snackbarObserverProvider;
    this.remoteUiMessagesProvider = remoteUiMessagesProvider;
    this.localizationProvider = localizationProvider;
  }

  public static MembersInjector<RootPageContainerFragment> create(
      Provider<SnackbarObserver> snackbarObserverProvider,
      Provider<RemoteUiMessagesProvider> remoteUiMessagesProvider,
      Provider<LocalizationProvider> localizationProvider) {
    return new RootPageContainerFragment_MembersInjector(snackbarObserverProvider, remoteUiMessagesProvider, localizationProvider);
  }

  @Override
  public void injectMembers(RootPageContainerFragment instance) {
    // The two RootFragment fields are set first, then localizationProvider; if a provider throws,
    // the fields set before it keep their new values.
    RootFragment_MembersInjector.injectSnackbarObserver(instance, snackbarObserverProvider.get());
    RootFragment_MembersInjector.injectRemoteUiMessagesProvider(instance, remoteUiMessagesProvider.get());
    injectLocalizationProvider(instance, localizationProvider.get());
  }

  public static void injectLocalizationProvider(RootPageContainerFragment instance,
      LocalizationProvider localizationProvider) {
    // This is a direct field write, so localizationProvider must be visible from this package and
    // not final; the value is stored as given, including null.
    instance.localizationProvider = localizationProvider;
  }
}
