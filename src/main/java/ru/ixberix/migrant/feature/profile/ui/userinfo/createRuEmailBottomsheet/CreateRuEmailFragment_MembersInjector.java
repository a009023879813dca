/*
 * Fills the injectable fields of a CreateRuEmailFragment from three providers. The constructor or
 * create only stores the providers. Each injectMembers call then reads every provider once and
 * hands the value to a setter. The first two setters live in RootFragment_MembersInjector, and the
 * third is the static injectLocalizationProvider here. Values are read at injection time rather
 * than at construction, so repeated injections see whatever each provider's scope yields.
 */
package ru.ixberix.migrant.feature.profile.ui.userinfo.createRuEmailBottomsheet;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.ixberix.migrant.core.common.RootFragment_MembersInjector;
import ru.ixberix.migrant.core.common.snackbar.SnackbarObserver;
import ru.ixberix.migrant.core.localization.domain.api.LocalizationProvider;
import ru.obvera.uimessages.RemoteUiMessagesProvider;

public final class CreateRuEmailFragment_MembersInjector implements MembersInjector<CreateRuEmailFragment> {
  private final Provider<SnackbarObserver> snackbarObserverProvider;

  private final Provider<RemoteUiMessagesProvider> remoteUiMessagesProvider;

  private final Provider<LocalizationProvider> localizationProvider;

  public CreateRuEmailFragment_MembersInjector(
      Provider<SnackbarObserver> snackbarObserverProvider,
      Provider<RemoteUiMessagesProvider> remoteUiMessagesProvider,
      Provider<LocalizationProvider> localizationProvider) {
    this.snackbarObserverProvider = snackbarObserverProvider;
    this.remoteUiMessagesProvider = remoteUiMessagesProvider;
    this.localizationProvider = localizationProvider;
  }

  public static MembersInjector<CreateRuEmailFragment> create(
      Provider<SnackbarObserver> snackbarObserverProvider,
      Provider<RemoteUiMessagesProvider> remoteUiMessagesProvider,
      Provider<LocalizationProvider> localizationProvider) {
    return new CreateRuEmailFragment_MembersInjector(snackbarObserverProvider, remoteUiMessagesProvider, localizationProvider);
  }

  @Override
  public void injectMembers(CreateRuEmailFragment instance) {
    // The snackbar observer and remote UI messages fields belong to the RootFragment supertype, so
    // that type's injector assigns them.
    RootFragment_MembersInjector.injectSnackbarObserver(instance, snackbarObserverProvider.get());
    RootFragment_MembersInjector.injectRemoteUiMessagesProvider(instance, remoteUiMessagesProvider.get());
    injectLocalizationProvider(instance, localizationProvider.get());
  }

  /**
   * Writes the field directly, so localizationProvider must be accessible from this package; being
   * static, it can be called without an injector instance.
   */
  public static void injectLocalizationProvider(CreateRuEmailFragment instance,
      LocalizationProvider localizationProvider) {
    instance.localizationProvider = localizationProvider;
  }
}
