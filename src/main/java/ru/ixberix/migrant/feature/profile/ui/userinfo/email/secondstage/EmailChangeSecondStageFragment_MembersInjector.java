/*
 * Fills an EmailChangeSecondStageFragment's injectable fields from four providers kept since
 * construction. Each injectMembers call takes one value from every provider. The snackbar observer
 * and the remote UI messages provider go through RootFragment_MembersInjector to fields on the
 * fragment's base type. The localization provider and the UI messages controller are then assigned
 * through this class's own static helpers. Those helpers can also be called directly by code that
 * already has the values.
 */
package ru.ixberix.migrant.feature.profile.ui.userinfo.email.secondstage;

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
public final class EmailChangeSecondStageFragment_MembersInjector implements MembersInjector<EmailChangeSecondStageFragment> {
  // Only providers are kept, not resolved values. Each injection therefore resolves fresh, and the
  // binding of each provider decides whether the same object comes back.
  private final Provider<SnackbarObserver> snackbarObserverProvider;

  private final Provider<RemoteUiMessagesProvider> remoteUiMessagesProvider;

  private final Provider<LocalizationProvider> localizationProvider;

  private final Provider<UiMessagesController> uiMessagesControllerProvider;

  public EmailChangeSecondStageFragment_MembersInjector(
      Provider<SnackbarObserver> snackbarObserverProvider,
      Provider<RemoteUiMessagesProvider> remoteUiMessagesProvider,
      Provider<LocalizationProvider> localizationProvider,
      Provider<UiMessagesController> uiMessagesControllerProvider) {
    this.snackbarObserverProvider = snackbarObserverProvider;
    this.remoteUiMessagesProvider = remoteUiMessagesProvider;
    this.localizationProvider = localizationProvider;
    this.uiMessagesControllerProvider = uiMessagesControllerProvider;
  }

  public static MembersInjector<EmailChangeSecondStageFragment> create(
      Provider<SnackbarObserver> snackbarObserverProvider,
      Provider<RemoteUiMessagesProvider> remoteUiMessagesProvider,
      Provider<LocalizationProvider> localizationProvider,
      Provider<UiMessagesController> uiMessagesControllerProvider) {
    // Only wraps the constructor; it validates none of the four providers.
    return new EmailChangeSecondStageFragment_MembersInjector(snackbarObserverProvider, remoteUiMessagesProvider, localizationProvider, uiMessagesControllerProvider);
  }

  @Override
  public void injectMembers(EmailChangeSecondStageFragment instance) {
    // Base-type fields are assigned first, then the fragment's own fields. Every provider's get
    // runs once per injectMembers call, in this order.
    RootFragment_MembersInjector.injectSnackbarObserver(instance, snackbarObserverProvider.get());
    RootFragment_MembersInjector.injectRemoteUiMessagesProvider(instance, remoteUiMessagesProvider.get());
    injectLocalizationProvider(instance, localizationProvider.get());
    injectUiMessagesController(instance, uiMessagesControllerProvider.get());
  }

  public static void injectLocalizationProvider(EmailChangeSecondStageFragment instance,
      LocalizationProvider localizationProvider) {
    // This assigns the field directly, so the field must be reachable from this package; declaring
    // it private would break compilation here.
    instance.localizationProvider = localizationProvider;
  }

  public static void injectUiMessagesController(EmailChangeSecondStageFragment instance,
      UiMessagesController uiMessagesController) {
    // The controller is stored as given, including null, with no checks.
    instance.uiMessagesController = uiMessagesController;
  }
}
