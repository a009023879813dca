/*
 * Fills the injectable fields of an AuthorizationFragment from three providers. injectMembers
 * resolves each provider and assigns the values in a fixed order: the snackbar observer and the
 * remote UI messages provider through static setters of RootFragment_MembersInjector, then the
 * localization provider through this class's own setter. Injection needs an existing instance, so
 * these fields are not yet set while the fragment's constructor runs.
 */
package ru.ixberix.migrant.feature.auth.screen.auth;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.ixberix.migrant.core.common.RootFragment_MembersInjector;
import ru.ixberix.migrant.core.common.snackbar.SnackbarObserver;
import ru.ixberix.migrant.core.localization.domain.api.LocalizationProvider;
import ru.obvera.uimessages.RemoteUiMessagesProvider;

public final class AuthorizationFragment_MembersInjector implements MembersInjector<AuthorizationFragment> {
  private final Provider<SnackbarObserver> snackbarObserverProvider;

  private final Provider<RemoteUiMessagesProvider> remoteUiMessagesProvider;

  private final Provider<LocalizationProvider> localizationProvider;

  public AuthorizationFragment_MembersInjector(
      Provider<SnackbarObserver> snackbarObserverProvider,
      Provider<RemoteUiMessagesProvider> remoteUiMessagesProvider,
      Provider<LocalizationProvider> localizationProvider) {
    this.snackbarObserverProvider = snackbarObserverProvider;
    this.remoteUiMessagesProvider = remoteUiMessagesProvider;
    this.localizationProvider = localizationProvider;
  }

  public static MembersInjector<AuthorizationFragment> create(
      Provider<SnackbarObserver> snackbarObserverProvider,
      Provider<RemoteUiMessagesProvider> remoteUiMessagesProvider,
      Provider<LocalizationProvider> localizationProvider) {
    return new AuthorizationFragment_MembersInjector(snackbarObserverProvider, remoteUiMessagesProvider, localizationProvider);
  }

  @Override
  public void injectMembers(AuthorizationFragment instance) {
    // These two setters belong to RootFragment_MembersInjector and accept this fragment, so those
    // two fields are assigned there, not by a setter in this class.
    RootFragment_MembersInjector.injectSnackbarObserver(instance, snackbarObserverProvider.get());
    RootFragment_MembersInjector.injectRemoteUiMessagesProvider(instance, remoteUiMessagesProvider.get());
    injectLocalizationProvider(instance, localizationProvider.get());
  }

  public static void injectLocalizationProvider(AuthorizationFragment instance,
      LocalizationProvider localizationProvider) {
    // Assigns the field directly, so localizationProvider on AuthorizationFragment must stay
    // visible to this package, or this line no longer compiles.
    instance.localizationProvider = localizationProvider;
  }
}
