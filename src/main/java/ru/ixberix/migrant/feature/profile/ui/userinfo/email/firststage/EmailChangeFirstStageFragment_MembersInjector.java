/*
 * Fills the injectable fields of an EmailChangeFirstStageFragment from four providers. The
 * constructor or create only stores them. Each injectMembers call reads every provider once and
 * assigns the results in a fixed order: first the snackbar observer and the remote UI messages
 * provider through RootFragment_MembersInjector, then the localization provider and the UI
 * messages controller through the static setters here. Those setters write fields directly, so the
 * fields must be reachable from this package.
 */
package ru.ixberix.migrant.feature.profile.ui.userinfo.email.firststage;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.ixberix.migrant.core.common.RootFragment_MembersInjector;
import ru.ixberix.migrant.core.common.snackbar.SnackbarObserver;
import ru.ixberix.migrant.core.localization.domain.api.LocalizationProvider;
import ru.ixberix.migrant.core.ui_messages.UiMessagesController;
import ru.obvera.uimessages.RemoteUiMessagesProvider;

public final class EmailChangeFirstStageFragment_MembersInjector implements MembersInjector<EmailChangeFirstStageFragment> {
  private final Provider<SnackbarObserver> snackbarObserverProvider;

  private final Provider<RemoteUiMessagesProvider> remoteUiMessagesProvider;

  private final Provider<LocalizationProvider> localizationProvider;

  private final Provider<UiMessagesController> uiMessagesControllerProvider;

  public EmailChangeFirstStageFragment_MembersInjector(
      Provider<SnackbarObserver> snackbarObserverProvider,
      Provider<RemoteUiMessagesProvider> remoteUiMessagesProvider,
      Provider<LocalizationProvider> localizationProvider,
      Provider<UiMessagesController> uiMessagesControllerProvider) {
    this.snackbarObserverProvider = snackbarObserverProvider;
    this.remoteUiMessagesProvider = remoteUiMessagesProvider;
    this.localizationProvider = localizationProvider;
    this.uiMessagesControllerProvider = uiMessagesControllerProvider;
  }

  public static MembersInjector<EmailChangeFirstStageFragment> create(
      Provider<SnackbarObserver> snackbarObserverProvider,
      Provider<RemoteUiMessagesProvider> remoteUiMessagesProvider,
      Provider<LocalizationProvider> localizationProvider,
      Provider<UiMessagesController> uiMessagesControllerProvider) {
    return new EmailChangeFirstStageFragment_MembersInjector(snackbarObserverProvider, remoteUiMessagesProvider, localizationProvider, uiMessagesControllerProvider);
  }

  @Override
  public void injectMembers(EmailChangeFirstStageFragment instance) {
    // These two fields belong to the RootFragment supertype, so that type's injector assigns them.
    RootFragment_MembersInjector.injectSnackbarObserver(instance, snackbarObserverProvider.get());
    RootFragment_MembersInjector.injectRemoteUiMessagesProvider(instance, remoteUiMessagesProvider.get());
    // The two fields declared on EmailChangeFirstStageFragment itself are set after the
    // supertype's fields.
    injectLocalizationProvider(instance, localizationProvider.get());
    injectUiMessagesController(instance, uiMessagesControllerProvider.get());
  }

  /**
   * Direct field write; being static, it can be called without an injector instance.
   */
  public static void injectLocalizationProvider(EmailChangeFirstStageFragment instance,
      LocalizationProvider localizationProvider) {
    instance.localizationProvider = localizationProvider;
  }

  /**
   * Same direct field write as injectLocalizationProvider, so uiMessagesController must be
   * accessible from this package.
   */
  public static void injectUiMessagesController(EmailChangeFirstStageFragment instance,
      UiMessagesController uiMessagesController) {
    instance.uiMessagesController = uiMessagesController;
  }
}
