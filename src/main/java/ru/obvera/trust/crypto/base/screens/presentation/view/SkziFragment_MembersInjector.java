/*
 * Fills the injected members of a SkziFragment. Three providers are kept from construction, and
 * injectMembers reads each one and assigns the result. The snackbar observer and the remote UI
 * messages provider are routed through RootFragment_MembersInjector's static helpers. The
 * localization provider is set through injectLocalizationProvider in this class.
 */
package ru.obvera.trust.crypto.base.screens.presentation.view;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.ixberix.migrant.core.common.RootFragment_MembersInjector;
import ru.ixberix.migrant.core.common.snackbar.SnackbarObserver;
import ru.ixberix.migrant.core.localization.domain.api.LocalizationProvider;
import ru.obvera.uimessages.RemoteUiMessagesProvider;

public final class SkziFragment_MembersInjector implements MembersInjector<SkziFragment> {
  private final Provider<SnackbarObserver> snackbarObserverProvider;

  private final Provider<RemoteUiMessagesProvider> remoteUiMessagesProvider;

  private final Provider<LocalizationProvider> localizationProvider;

  public SkziFragment_MembersInjector(Provider<SnackbarObserver> snackbarObserverProvider,
      Provider<RemoteUiMessagesProvider> remoteUiMessagesProvider,
      Provider<LocalizationProvider> localizationProvider) {
    this.snackbarObserverProvider = snackbarObserverProvider;
    this.remoteUiMessagesProvider = remoteUiMessagesProvider;
    this.localizationProvider = localizationProvider;
  }

  /**
   * Returns the injector typed as MembersInjector<SkziFragment>, so callers depend only on that
   * interface.
   */
  public static MembersInjector<SkziFragment> create(
      Provider<SnackbarObserver> snackbarObserverProvider,
      Provider<RemoteUiMessagesProvider> remoteUiMessagesProvider,
      Provider<LocalizationProvider> localizationProvider) {
    return new SkziFragment_MembersInjector(snackbarObserverProvider, remoteUiMessagesProvider, localizationProvider);
  }

  @Override
  public void injectMembers(SkziFragment instance) {
    RootFragment_MembersInjector.injectSnackbarObserver(instance, snackbarObserverProvider.get());
    RootFragment_MembersInjector.injectRemoteUiMessagesProvider(instance, remoteUiMessagesProvider.get());
    injectLocalizationProvider(instance, localizationProvider.get());
  }

  public static void injectLocalizationProvider(SkziFragment instance,
      LocalizationProvider localizationProvider) {
    // Writes the field directly, which needs localizationProvider to be non-private and reachable
    // from this package. The value is stored exactly as given.
    instance.localizationProvider = localizationProvider;
  }
}
