/*
 * Sets the injected fields of an existing DraftListFragment from three providers stored at
 * construction. injectMembers reads each provider once per call and assigns the results. The
 * snackbar observer and remote UI messages go through RootFragment_MembersInjector, while this
 * class's own static method writes the localization provider.
 */
package ru.ixberix.migrant.feature.services.ui.view;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.ixberix.migrant.core.common.RootFragment_MembersInjector;
import ru.ixberix.migrant.core.common.snackbar.SnackbarObserver;
import ru.ixberix.migrant.core.localization.domain.api.LocalizationProvider;
import ru.obvera.uimessages.RemoteUiMessagesProvider;

public final class DraftListFragment_MembersInjector implements MembersInjector<DraftListFragment> {
  private final Provider<SnackbarObserver> snackbarObserverProvider;

  private final Provider<RemoteUiMessagesProvider> remoteUiMessagesProvider;

  private final Provider<LocalizationProvider> localizationProvider;

  public DraftListFragment_MembersInjector(Provider<SnackbarObserver> snackbarObserverProvider,
      Provider<RemoteUiMessagesProvider> remoteUiMessagesProvider,
      Provider<LocalizationProvider> localizationProvider) {
    this.snackbarObserverProvider = snackbarObserverProvider;
    this.remoteUiMessagesProvider = remoteUiMessagesProvider;
    this.localizationProvider = localizationProvider;
  }

  public static MembersInjector<DraftListFragment> create(
      Provider<SnackbarObserver> snackbarObserverProvider,
      Provider<RemoteUiMessagesProvider> remoteUiMessagesProvider,
      Provider<LocalizationProvider> localizationProvider) {
    return new DraftListFragment_MembersInjector(snackbarObserverProvider, remoteUiMessagesProvider, localizationProvider);
  }

  @Override
  public void injectMembers(DraftListFragment instance) {
    // The shared fields from RootFragment_MembersInjector are set before the localization
    // provider. Calling injectMembers again replaces all three fields with fresh provider values.
    RootFragment_MembersInjector.injectSnackbarObserver(instance, snackbarObserverProvider.get());
    RootFragment_MembersInjector.injectRemoteUiMessagesProvider(instance, remoteUiMessagesProvider.get());
    injectLocalizationProvider(instance, localizationProvider.get());
  }

  public static void injectLocalizationProvider(DraftListFragment instance,
      LocalizationProvider localizationProvider) {
    // This is a direct field assignment, so the fragment's localizationProvider field must be
    // accessible from this package.
    instance.localizationProvider = localizationProvider;
  }
}
