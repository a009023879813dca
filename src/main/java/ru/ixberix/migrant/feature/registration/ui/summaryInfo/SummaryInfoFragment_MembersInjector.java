/*
 * Fills the injectable fields of a SummaryInfoFragment from three providers stored at
 * construction. injectMembers asks each provider for one value per call. It hands the snackbar
 * observer and the remote UI messages provider to RootFragment_MembersInjector's static setters,
 * then sets the localization provider through injectLocalizationProvider.
 */
package ru.ixberix.migrant.feature.registration.ui.summaryInfo;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.ixberix.migrant.core.common.RootFragment_MembersInjector;
import ru.ixberix.migrant.core.common.snackbar.SnackbarObserver;
import ru.ixberix.migrant.core.localization.domain.api.LocalizationProvider;
import ru.obvera.uimessages.RemoteUiMessagesProvider;

public final class SummaryInfoFragment_MembersInjector implements MembersInjector<SummaryInfoFragment> {
  private final Provider<SnackbarObserver> snackbarObserverProvider;

  private final Provider<RemoteUiMessagesProvider> remoteUiMessagesProvider;

  private final Provider<LocalizationProvider> localizationProvider;

  public SummaryInfoFragment_MembersInjector(Provider<SnackbarObserver> snackbarObserverProvider,
      Provider<RemoteUiMessagesProvider> remoteUiMessagesProvider,
      Provider<LocalizationProvider> localizationProvider) {
    this.snackbarObserverProvider = snackbarObserverProvider;
    this.remoteUiMessagesProvider = remoteUiMessagesProvider;
    this.localizationProvider = localizationProvider;
  }

  public static MembersInjector<SummaryInfoFragment> create(
      Provider<SnackbarObserver> snackbarObserverProvider,
      Provider<RemoteUiMessagesProvider> remoteUiMessagesProvider,
      Provider<LocalizationProvider> localizationProvider) {
    return new SummaryInfoFragment_MembersInjector(snackbarObserverProvider, remoteUiMessagesProvider, localizationProvider);
  }

  @Override
  public void injectMembers(SummaryInfoFragment instance) {
    // The two inherited RootFragment fields are set before the fragment's own field. Each
    // provider's get() runs again on every injection, so whether instances are shared depends on
    // how those providers are scoped.
    RootFragment_MembersInjector.injectSnackbarObserver(instance, snackbarObserverProvider.get());
    RootFragment_MembersInjector.injectRemoteUiMessagesProvider(instance, remoteUiMessagesProvider.get());
    injectLocalizationProvider(instance, localizationProvider.get());
  }

  /**
   * Assigns the field directly from another class, so localizationProvider must not be private in
   * SummaryInfoFragment. A null argument is stored as is.
   */
  public static void injectLocalizationProvider(SummaryInfoFragment instance,
      LocalizationProvider localizationProvider) {
    instance.localizationProvider = localizationProvider;
  }
}
