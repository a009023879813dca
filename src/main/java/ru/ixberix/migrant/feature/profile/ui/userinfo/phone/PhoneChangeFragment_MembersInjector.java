/*
 * Fills a PhoneChangeFragment's injected fields from four providers that are stored at
 * construction. On each call, injectMembers calls get once on every provider. It passes the
 * snackbar observer and the remote UI messages provider to RootFragment_MembersInjector's static
 * setters for the inherited fields. It then sets the localization provider and the
 * UiMessagesController through this class's own static setters. The ForgottenContactsFragment
 * injector has no such fourth dependency.
 */
package ru.ixberix.migrant.feature.profile.ui.userinfo.phone;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.ixberix.migrant.core.common.RootFragment_MembersInjector;
import ru.ixberix.migrant.core.common.snackbar.SnackbarObserver;
import ru.ixberix.migrant.core.localization.domain.api.LocalizationProvider;
import ru.ixberix.migrant.core.ui_messages.UiMessagesController;
import ru.obvera.uimessages.RemoteUiMessagesProvider;

public final class PhoneChangeFragment_MembersInjector implements MembersInjector<PhoneChangeFragment> {
  private final Provider<SnackbarObserver> snackbarObserverProvider;

  private final Provider<RemoteUiMessagesProvider> remoteUiMessagesProvider;

  private final Provider<LocalizationProvider> localizationProvider;

  private final Provider<UiMessagesController> uiMessagesControllerProvider;

  public PhoneChangeFragment_MembersInjector(Provider<SnackbarObserver> snackbarObserverProvider,
      Provider<RemoteUiMessagesProvider> remoteUiMessagesProvider,
      Provider<LocalizationProvider> localizationProvider,
      Provider<UiMessagesController> uiMessagesControllerProvider) {
    this.snackbarObserverProvider = snackbarObserverProvider;
    this.remoteUiMessagesProvider = remoteUiMessagesProvider;
    this.localizationProvider = localizationProvider;
    this.uiMessagesControllerProvider = uiMessagesControllerProvider;
  }

  public static MembersInjector<PhoneChangeFragment> create(
      Provider<SnackbarObserver> snackbarObserverProvider,
      Provider<RemoteUiMessagesProvider> remoteUiMessagesProvider,
      Provider<LocalizationProvider> localizationProvider,
      Provider<UiMessagesController> uiMessagesControllerProvider) {
    return new PhoneChangeFragment_MembersInjector(snackbarObserverProvider, remoteUiMessagesProvider, localizationProvider, uiMessagesControllerProvider);
  }

  @Override
  public void injectMembers(PhoneChangeFragment instance) {
    // Inherited fields are set first, through RootFragment_MembersInjector, then the two fields
    // declared on PhoneChangeFragment.
    RootFragment_MembersInjector.injectSnackbarObserver(instance, snackbarObserverProvider.get());
    RootFragment_MembersInjector.injectRemoteUiMessagesProvider(instance, remoteUiMessagesProvider.get());
    injectLocalizationProvider(instance, localizationProvider.get());
    injectUiMessagesController(instance, uiMessagesControllerProvider.get());
  }

  /**
   * Writes the field directly, so localizationProvider must not be private in PhoneChangeFragment.
   * The value is stored with no null check.
   */
  public static void injectLocalizationProvider(PhoneChangeFragment instance,
      LocalizationProvider localizationProvider) {
    instance.localizationProvider = localizationProvider;
  }

  /**
   * The same rule holds for uiMessagesController: the field must not be private, and the value is
   * stored as given.
   */
  public static void injectUiMessagesController(PhoneChangeFragment instance,
      UiMessagesController uiMessagesController) {
    instance.uiMessagesController = uiMessagesController;
  }
}
