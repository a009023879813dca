/*
 * Fills the injectable fields of a FinishingFragment from three Dagger providers. The create
 * method wraps the providers into an injector, and injectMembers asks each provider for a value at
 * call time. The snackbar observer and the remote UI messages provider are assigned through the
 * RootFragment_MembersInjector helpers. The localization provider is assigned by this class's own
 * static helper.
 */
package ru.ixberix.migrant.feature.purposeoftripflow.ui.finishing;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.ixberix.migrant.core.common.RootFragment_MembersInjector;
import ru.ixberix.migrant.core.common.snackbar.SnackbarObserver;
import ru.ixberix.migrant.core.localization.domain.api.LocalizationProvider;
import ru.obvera.uimessages.RemoteUiMessagesProvider;

public final class FinishingFragment_MembersInjector implements MembersInjector<FinishingFragment> {
  /**
   * Providers are stored instead of values, so nothing is resolved until injectMembers runs.
   */
  private final Provider<SnackbarObserver> snackbarObserverProvider;

  private final Provider<RemoteUiMessagesProvider> remoteUiMessagesProvider;

  private final Provider<LocalizationProvider> localizationProvider;

  public FinishingFragment_MembersInjector(Provider<SnackbarObserver> snackbarObserverProvider,
      Provider<RemoteUiMessagesProvider> remoteUiMessagesProvider,
      Provider<LocalizationProvider> localizationProvider) {
    this.snackbarObserverProvider = snackbarObserverProvider;
    this.remoteUiMessagesProvider = remoteUiMessagesProvider;
    this.localizationProvider = localizationProvider;
  }

  public static MembersInjector<FinishingFragment> create(
      Provider<SnackbarObserver> snackbarObserverProvider,
      Provider<RemoteUiMessagesProvider> remoteUiMessagesProvider,
      Provider<LocalizationProvider> localizationProvider) {
    return new FinishingFragment_MembersInjector(snackbarObserverProvider, remoteUiMessagesProvider, localizationProvider);
  }

  @Override
  public void injectMembers(FinishingFragment instance) {
    // Fields shared with RootFragment are set first through its helpers, then the fragment's own
    // localization field, following the order of the providers.
    RootFragment_MembersInjector.injectSnackbarObserver(instance, snackbarObserverProvider.get());
    RootFragment_MembersInjector.injectRemoteUiMessagesProvider(instance, remoteUiMessagesProvider.get());
    injectLocalizationProvider(instance, localizationProvider.get());
  }

  /**
   * Writes the field directly, so localizationProvider on FinishingFragment must stay visible to
   * this package. Being static, it can set a ready value without an injector instance.
   */
  public static void injectLocalizationProvider(FinishingFragment instance,
      LocalizationProvider localizationProvider) {
    instance.localizationProvider = localizationProvider;
  }
}
