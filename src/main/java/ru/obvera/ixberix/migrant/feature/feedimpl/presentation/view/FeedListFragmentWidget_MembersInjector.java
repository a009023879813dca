/*
 * Fills the injectable fields of a FeedListFragmentWidget after the object has been constructed.
 * injectMembers takes a snackbar observer, a remote UI messages provider and a localization
 * provider from the stored providers. The first two are written through
 * RootFragment_MembersInjector's static helpers, and the third by assigning the widget's own field
 * directly.
 */
package ru.obvera.ixberix.migrant.feature.feedimpl.presentation.view;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.ixberix.migrant.core.common.RootFragment_MembersInjector;
import ru.ixberix.migrant.core.common.snackbar.SnackbarObserver;
import ru.ixberix.migrant.core.localization.domain.api.LocalizationProvider;
import ru.obvera.uimessages.RemoteUiMessagesProvider;

public final class FeedListFragmentWidget_MembersInjector implements MembersInjector<FeedListFragmentWidget> {
  private final Provider<SnackbarObserver> snackbarObserverProvider;

  private final Provider<RemoteUiMessagesProvider> remoteUiMessagesProvider;

  private final Provider<LocalizationProvider> localizationProvider;

  public FeedListFragmentWidget_MembersInjector(Provider<SnackbarObserver> snackbarObserverProvider,
      Provider<RemoteUiMessagesProvider> remoteUiMessagesProvider,
      Provider<LocalizationProvider> localizationProvider) {
    this.snackbarObserverProvider = snackbarObserverProvider;
    this.remoteUiMessagesProvider = remoteUiMessagesProvider;
    this.localizationProvider = localizationProvider;
  }

  public static MembersInjector<FeedListFragmentWidget> create(
      Provider<SnackbarObserver> snackbarObserverProvider,
      Provider<RemoteUiMessagesProvider> remoteUiMessagesProvider,
      Provider<LocalizationProvider> localizationProvider) {
    return new FeedListFragmentWidget_MembersInjector(snackbarObserverProvider, remoteUiMessagesProvider, localizationProvider);
  }

  @Override
  public void injectMembers(FeedListFragmentWidget instance) {
    // Fields inherited from the root fragment are set first through the parent injector, so the
    // widget's own localization field is the last one written.
    RootFragment_MembersInjector.injectSnackbarObserver(instance, snackbarObserverProvider.get());
    RootFragment_MembersInjector.injectRemoteUiMessagesProvider(instance, remoteUiMessagesProvider.get());
    injectLocalizationProvider(instance, localizationProvider.get());
  }

  /**
   * Being static, this can set this one field without an injector instance. The value is assigned
   * as given, so a null argument leaves the field null.
   */
  public static void injectLocalizationProvider(FeedListFragmentWidget instance,
      LocalizationProvider localizationProvider) {
    instance.localizationProvider = localizationProvider;
  }
}
