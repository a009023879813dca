/*
 * Fills the injected fields of an existing UserInfoFragment. The constructor, or create(), keeps
 * three providers. injectMembers then sets the snackbar observer and the remote UI messages
 * provider through RootFragment_MembersInjector's static helpers. It sets the localization
 * provider through this class's own helper. Each call asks every provider again.
 */
package ru.ixberix.migrant.feature.profile.ui.userinfo;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.ixberix.migrant.core.common.RootFragment_MembersInjector;
import ru.ixberix.migrant.core.common.snackbar.SnackbarObserver;
import ru.ixberix.migrant.core.localization.domain.api.LocalizationProvider;
import ru.obvera.uimessages.RemoteUiMessagesProvider;

/** Dagger-инжектор полей {@link UserInfoFragment}. */
@SuppressWarnings("all")
public final class UserInfoFragment_MembersInjector implements MembersInjector<UserInfoFragment> {
  private final Provider<SnackbarObserver> snackbarObserverProvider;

  private final Provider<RemoteUiMessagesProvider> remoteUiMessagesProvider;

  private final Provider<LocalizationProvider> localizationProvider;

  public UserInfoFragment_MembersInjector(Provider<SnackbarObserver> snackbarObserverProvider,
      Provider<RemoteUiMessagesProvider> remoteUiMessagesProvider,
      Provider<LocalizationProvider> localizationProvider) {
    this.snackbarObserverProvider = snackbarObserverProvider;
    this.remoteUiMessagesProvider = remoteUiMessagesProvider;
    this.localizationProvider = localizationProvider;
  }

  public static MembersInjector<UserInfoFragment> create(
      Provider<SnackbarObserver> snackbarObserverProvider,
      Provider<RemoteUiMessagesProvider> remoteUiMessagesProvider,
      Provider<LocalizationProvider> localizationProvider) {
    return new UserInfoFragment_MembersInjector(snackbarObserverProvider, remoteUiMessagesProvider, localizationProvider);
  }

  @Override
  public void injectMembers(UserInfoFragment instance) {
    // These two fields are set through RootFragment_MembersInjector's static helpers rather than
    // by direct assignment here. The localization field is handled separately below.
    RootFragment_MembersInjector.injectSnackbarObserver(instance, snackbarObserverProvider.get());
    RootFragment_MembersInjector.injectRemoteUiMessagesProvider(instance, remoteUiMessagesProvider.get());
    injectLocalizationProvider(instance, localizationProvider.get());
  }

  /**
   * Assigns the field directly, so localizationProvider in UserInfoFragment must be visible from
   * this package. It can also be called on its own to set just this field.
   */
  public static void injectLocalizationProvider(UserInfoFragment instance,
      LocalizationProvider localizationProvider) {
    instance.localizationProvider = localizationProvider;
  }
}
