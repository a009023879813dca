/*
 * Fills the injected fields of a ChangePasswordFragment from four providers. Each injectMembers
 * call asks every provider for a value at that moment and assigns the values in a fixed order. The
 * two fields that the root fragment declares are set through RootFragment_MembersInjector. The two
 * fields that this fragment declares are set through the static helpers below. Those helpers can
 * also be called without building an injector.
 */
package ru.ixberix.migrant.feature.profile.ui.userinfo.changepassword;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.ixberix.migrant.core.common.RootFragment_MembersInjector;
import ru.ixberix.migrant.core.common.snackbar.SnackbarObserver;
import ru.ixberix.migrant.core.localization.domain.api.LocalizationProvider;
import ru.ixberix.migrant.core.ui_messages.UiMessagesController;
import ru.obvera.uimessages.RemoteUiMessagesProvider;

public final class ChangePasswordFragment_MembersInjector implements MembersInjector<ChangePasswordFragment> {
  private final Provider<SnackbarObserver> snackbarObserverProvider;

  private final Provider<RemoteUiMessagesProvider> remoteUiMessagesProvider;

  private final Provider<LocalizationProvider> localizationProvider;

  private final Provider<UiMessagesController> uiMessagesControllerProvider;

  public ChangePasswordFragment_MembersInjector(
      Provider<SnackbarObserver> snackbarObserverProvider,
      Provider<RemoteUiMessagesProvider> remoteUiMessagesProvider,
      Provider<LocalizationProvider> localizationProvider,
      Provider<UiMessagesController> uiMessagesControllerProvider) {
    // The constructor only keeps the providers and resolves none of them, so a misconfigured
    // provider fails later, inside injectMembers.
    this.snackbarObserverProvider = snackbarObserverProvider;
    this.remoteUiMessagesProvider = remoteUiMessagesProvider;
    this.localizationProvider = localizationProvider;
    this.uiMessagesControllerProvider = uiMessagesControllerProvider;
  }

  public static MembersInjector<ChangePasswordFragment> create(
      Provider<SnackbarObserver> snackbarObserverProvider,
      Provider<RemoteUiMessagesProvider> remoteUiMessagesProvider,
      Provider<LocalizationProvider> localizationProvider,
      Provider<UiMessagesController> uiMessagesControllerProvider) {
    return new ChangePasswordFragment_MembersInjector(snackbarObserverProvider, remoteUiMessagesProvider, localizationProvider, uiMessagesControllerProvider);
  }

  @Override
  public void injectMembers(ChangePasswordFragment instance) {
    // Base-class fields are set before the fragment's own fields. If any provider throws,
    // injection stops partway, and the fields after it stay unset.
    RootFragment_MembersInjector.injectSnackbarObserver(instance, snackbarObserverProvider.get());
    RootFragment_MembersInjector.injectRemoteUiMessagesProvider(instance, remoteUiMessagesProvider.get());
    injectLocalizationProvider(instance, localizationProvider.get());
    injectUiMessagesController(instance, uiMessagesControllerProvider.get());
  }

  public static void injectLocalizationProvider(ChangePasswordFragment instance,
      LocalizationProvider localizationProvider) {
    // The field is assigned directly, so it must stay visible from this package. A null argument
    // is stored as it is.
    instance.localizationProvider = localizationProvider;
  }

  public static void injectUiMessagesController(ChangePasswordFragment instance,
      UiMessagesController uiMessagesController) {
    // Like the helper above, this is a plain field write with no checks, so it also needs the
    // field to be non-private.
    instance.uiMessagesController = uiMessagesController;
  }
}
