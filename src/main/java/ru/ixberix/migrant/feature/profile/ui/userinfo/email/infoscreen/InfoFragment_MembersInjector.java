/*
 * Fills an InfoFragment's injectable fields from four providers that are held from construction
 * on. injectMembers takes one value from each provider. It hands the snackbar observer and the
 * remote UI messages provider to RootFragment_MembersInjector, which sets fields on the fragment's
 * base type. It then assigns the localization provider and the UI messages controller through the
 * two static helpers below. A caller that already holds those values can also use the static
 * helpers on their own.
 */
package ru.ixberix.migrant.feature.profile.ui.userinfo.email.infoscreen;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.ixberix.migrant.core.common.RootFragment_MembersInjector;
import ru.ixberix.migrant.core.common.snackbar.SnackbarObserver;
import ru.ixberix.migrant.core.localization.domain.api.LocalizationProvider;
import ru.ixberix.migrant.core.ui_messages.UiMessagesController;
import ru.obvera.uimessages.RemoteUiMessagesProvider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class InfoFragment_MembersInjector implements MembersInjector<InfoFragment> {
  // Providers are stored instead of their values, so each injectMembers call asks them again.
  // Whether that returns a shared object or a new one depends on how each provider is bound.
  private final Provider<SnackbarObserver> snackbarObserverProvider;

  private final Provider<RemoteUiMessagesProvider> remoteUiMessagesProvider;

  private final Provider<LocalizationProvider> localizationProvider;

  private final Provider<UiMessagesController> uiMessagesControllerProvider;

  public InfoFragment_MembersInjector(
      Provider<SnackbarObserver> snackbarObserverProvider,
      Provider<RemoteUiMessagesProvider> remoteUiMessagesProvider,
      Provider<LocalizationProvider> localizationProvider,
      Provider<UiMessagesController> uiMessagesControllerProvider) {
    this.snackbarObserverProvider = snackbarObserverProvider;
    this.remoteUiMessagesProvider = remoteUiMessagesProvider;
    this.localizationProvider = localizationProvider;
    this.uiMessagesControllerProvider = uiMessagesControllerProvider;
  }

  public static MembersInjector<InfoFragment> create(
      Provider<SnackbarObserver> snackbarObserverProvider,
      Provider<RemoteUiMessagesProvider> remoteUiMessagesProvider,
      Provider<LocalizationProvider> localizationProvider,
      Provider<UiMessagesController> uiMessagesControllerProvider) {
    return new InfoFragment_MembersInjector(snackbarObserverProvider, remoteUiMessagesProvider, localizationProvider, uiMessagesControllerProvider);
  }

  @Override
  public void injectMembers(InfoFragment instance) {
    // Base-type fields are set before the fragment's own fields. Each provider's get runs exactly
    // once per call, in this order.
    RootFragment_MembersInjector.injectSnackbarObserver(instance, snackbarObserverProvider.get());
    RootFragment_MembersInjector.injectRemoteUiMessagesProvider(instance, remoteUiMessagesProvider.get());
    injectLocalizationProvider(instance, localizationProvider.get());
    injectUiMessagesController(instance, uiMessagesControllerProvider.get());
  }

  public static void injectLocalizationProvider(InfoFragment instance,
      LocalizationProvider localizationProvider) {
    // The field is assigned directly, so it must be visible within this package; making it private
    // would stop this line from compiling.
    instance.localizationProvider = localizationProvider;
  }

  public static void injectUiMessagesController(InfoFragment instance,
      UiMessagesController uiMessagesController) {
    // This does no null check, so a null controller is stored as given.
    instance.uiMessagesController = uiMessagesController;
  }
}
