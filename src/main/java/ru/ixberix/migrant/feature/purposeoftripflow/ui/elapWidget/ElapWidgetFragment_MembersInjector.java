/*
 * Fills an ElapWidgetFragment's injected fields from three Dagger providers. The providers are
 * stored unresolved, and injectMembers asks each for a value only when a fragment is injected. The
 * snackbar observer and remote UI messages provider go through RootFragment_MembersInjector, while
 * the localization provider is written straight into the fragment by this class.
 */
package ru.ixberix.migrant.feature.purposeoftripflow.ui.elapWidget;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.ixberix.migrant.core.common.RootFragment_MembersInjector;
import ru.ixberix.migrant.core.common.snackbar.SnackbarObserver;
import ru.ixberix.migrant.core.localization.domain.api.LocalizationProvider;
import ru.obvera.uimessages.RemoteUiMessagesProvider;

public final class ElapWidgetFragment_MembersInjector implements MembersInjector<ElapWidgetFragment> {
  private final Provider<SnackbarObserver> snackbarObserverProvider;

  private final Provider<RemoteUiMessagesProvider> remoteUiMessagesProvider;

  private final Provider<LocalizationProvider> localizationProvider;

  public ElapWidgetFragment_MembersInjector(Provider<SnackbarObserver> snackbarObserverProvider,
      Provider<RemoteUiMessagesProvider> remoteUiMessagesProvider,
      Provider<LocalizationProvider> localizationProvider) {
    this.snackbarObserverProvider = snackbarObserverProvider;
    this.remoteUiMessagesProvider = remoteUiMessagesProvider;
    this.localizationProvider = localizationProvider;
  }

  /**
   * Only wraps the constructor, so no provider is resolved here; resolution waits until
   * injectMembers runs.
   */
  public static MembersInjector<ElapWidgetFragment> create(
      Provider<SnackbarObserver> snackbarObserverProvider,
      Provider<RemoteUiMessagesProvider> remoteUiMessagesProvider,
      Provider<LocalizationProvider> localizationProvider) {
    return new ElapWidgetFragment_MembersInjector(snackbarObserverProvider, remoteUiMessagesProvider, localizationProvider);
  }

  @Override
  public void injectMembers(ElapWidgetFragment instance) {
    // Each provider's get is called once per injectMembers call, and the two RootFragment fields
    // are filled before the fragment's own localization field.
    RootFragment_MembersInjector.injectSnackbarObserver(instance, snackbarObserverProvider.get());
    RootFragment_MembersInjector.injectRemoteUiMessagesProvider(instance, remoteUiMessagesProvider.get());
    injectLocalizationProvider(instance, localizationProvider.get());
  }

  /**
   * Static, so the single field can be set without an injector instance; it assigns the field
   * directly, so the field must be visible from this package.
   */
  public static void injectLocalizationProvider(ElapWidgetFragment instance,
      LocalizationProvider localizationProvider) {
    instance.localizationProvider = localizationProvider;
  }
}
