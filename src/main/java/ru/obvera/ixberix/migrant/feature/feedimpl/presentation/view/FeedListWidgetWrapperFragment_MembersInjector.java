/*
 * Sets the injectable fields of a FeedListWidgetWrapperFragment once it has been constructed.
 * Three providers are kept. injectMembers asks each one for a value, writes the snackbar observer
 * and the remote UI messages provider via RootFragment_MembersInjector, and then assigns the
 * localization provider to the fragment's own field.
 */
package ru.obvera.ixberix.migrant.feature.feedimpl.presentation.view;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.ixberix.migrant.core.common.RootFragment_MembersInjector;
import ru.ixberix.migrant.core.common.snackbar.SnackbarObserver;
import ru.ixberix.migrant.core.localization.domain.api.LocalizationProvider;
import ru.obvera.uimessages.RemoteUiMessagesProvider;

public final class FeedListWidgetWrapperFragment_MembersInjector implements MembersInjector<FeedListWidgetWrapperFragment> {
  private final Provider<SnackbarObserver> snackbarObserverProvider;

  private final Provider<RemoteUiMessagesProvider> remoteUiMessagesProvider;

  private final Provider<LocalizationProvider> localizationProvider;

  public FeedListWidgetWrapperFragment_MembersInjector(
      Provider<SnackbarObserver> snackbarObserverProvider,
      Provider<RemoteUiMessagesProvider> remoteUiMessagesProvider,
      Provider<LocalizationProvider> localizationProvider) {
    this.snackbarObserverProvider = snackbarObserverProvider;
    this.remoteUiMessagesProvider = remoteUiMessagesProvider;
    this.localizationProvider = localizationProvider;
  }

  public static MembersInjector<FeedListWidgetWrapperFragment> create(
      Provider<SnackbarObserver> snackbarObserverProvider,
      Provider<RemoteUiMessagesProvider> remoteUiMessagesProvider,
      Provider<LocalizationProvider> localizationProvider) {
    return new FeedListWidgetWrapperFragment_MembersInjector(snackbarObserverProvider, remoteUiMessagesProvider, localizationProvider);
  }

  @Override
  public void injectMembers(FeedListWidgetWrapperFragment instance) {
    // Fields declared on the shared root fragment go in before the subclass field. Each provider
    // is queried on every injectMembers call, so injecting the same instance again can store
    // different objects when the bindings are unscoped.
    RootFragment_MembersInjector.injectSnackbarObserver(instance, snackbarObserverProvider.get());
    RootFragment_MembersInjector.injectRemoteUiMessagesProvider(instance, remoteUiMessagesProvider.get());
    injectLocalizationProvider(instance, localizationProvider.get());
  }

  /**
   * Assigns the value directly, with no check, so it can also be called on its own when only this
   * field needs setting.
   */
  public static void injectLocalizationProvider(FeedListWidgetWrapperFragment instance,
      LocalizationProvider localizationProvider) {
    instance.localizationProvider = localizationProvider;
  }
}
