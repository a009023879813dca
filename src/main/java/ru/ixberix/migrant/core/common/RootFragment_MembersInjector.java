/*
 * Fills the snackbarObserver and remoteUiMessagesProvider fields of an existing RootFragment from
 * two Providers, for any view-binding and view-model type arguments. injectMembers fetches one
 * value from each provider and passes it to the matching static inject method, which assigns the
 * field directly. The static methods can also be called on their own with values already in hand.
 */
package ru.ixberix.migrant.core.common;

import androidx.viewbinding.ViewBinding;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.ixberix.migrant.core.common.snackbar.SnackbarObserver;
import ru.obvera.uimessages.RemoteUiMessagesProvider;

public final class RootFragment_MembersInjector<T extends ViewBinding, VM extends BaseViewModel> implements MembersInjector<RootFragment<T, VM>> {
  private final Provider<SnackbarObserver> snackbarObserverProvider;

  private final Provider<RemoteUiMessagesProvider> remoteUiMessagesProvider;

  public RootFragment_MembersInjector(Provider<SnackbarObserver> snackbarObserverProvider,
      Provider<RemoteUiMessagesProvider> remoteUiMessagesProvider) {
    this.snackbarObserverProvider = snackbarObserverProvider;
    this.remoteUiMessagesProvider = remoteUiMessagesProvider;
  }

  public static <T extends ViewBinding, VM extends BaseViewModel> MembersInjector<RootFragment<T, VM>> create(
      Provider<SnackbarObserver> snackbarObserverProvider,
      Provider<RemoteUiMessagesProvider> remoteUiMessagesProvider) {
    return new RootFragment_MembersInjector<T, VM>(snackbarObserverProvider, remoteUiMessagesProvider);
  }

  @Override
  public void injectMembers(RootFragment<T, VM> instance) {
    // The fields are written one after the other, snackbarObserver first. Each call asks the
    // providers again, so injecting the same fragment twice overwrites both fields.
    injectSnackbarObserver(instance, snackbarObserverProvider.get());
    injectRemoteUiMessagesProvider(instance, remoteUiMessagesProvider.get());
  }

  public static <T extends ViewBinding, VM extends BaseViewModel> void injectSnackbarObserver(
      RootFragment<T, VM> instance, SnackbarObserver snackbarObserver) {
    instance.snackbarObserver = snackbarObserver;
  }

  public static <T extends ViewBinding, VM extends BaseViewModel> void injectRemoteUiMessagesProvider(
      RootFragment<T, VM> instance, RemoteUiMessagesProvider remoteUiMessagesProvider) {
    instance.remoteUiMessagesProvider = remoteUiMessagesProvider;
  }
}
