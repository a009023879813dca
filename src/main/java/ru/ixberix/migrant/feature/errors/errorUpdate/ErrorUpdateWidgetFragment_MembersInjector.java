/*
 * Fills the injectable fields of an ErrorUpdateWidgetFragment from three providers that are held
 * from construction. injectMembers resolves each provider at call time. It hands the snackbar
 * observer and the remote UI messages provider to RootFragment's injector, then sets
 * localizationProvider on the fragment itself.
 */
package ru.ixberix.migrant.feature.errors.errorUpdate;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.ixberix.migrant.core.common.RootFragment_MembersInjector;
import ru.ixberix.migrant.core.common.snackbar.SnackbarObserver;
import ru.ixberix.migrant.core.localization.domain.api.LocalizationProvider;
import ru.obvera.uimessages.RemoteUiMessagesProvider;

public final class ErrorUpdateWidgetFragment_MembersInjector implements MembersInjector<ErrorUpdateWidgetFragment> {
  private final Provider<SnackbarObserver> snackbarObserverProvider;

  private final Provider<RemoteUiMessagesProvider> remoteUiMessagesProvider;

  private final Provider<LocalizationProvider> localizationProvider;

  public ErrorUpdateWidgetFragment_MembersInjector(
      Provider<SnackbarObserver> snackbarObserverProvider,
      Provider<RemoteUiMessagesProvider> remoteUiMessagesProvider,
      Provider<LocalizationProvider> localizationProvider) {
    this.snackbarObserverProvider = snackbarObserverProvider;
    this.remoteUiMessagesProvider = remoteUiMessagesProvider;
    this.localizationProvider = localizationProvider;
  }

  public static MembersInjector<ErrorUpdateWidgetFragment> create(
      Provider<SnackbarObserver> snackbarObserverProvider,
      Provider<RemoteUiMessagesProvider> remoteUiMessagesProvider,
      Provider<LocalizationProvider> localizationProvider) {
    return new ErrorUpdateWidgetFragment_MembersInjector(snackbarObserverProvider, remoteUiMessagesProvider, localizationProvider);
  }

  @Override
  public void injectMembers(ErrorUpdateWidgetFragment instance) {
    // The get calls run on every injection, so whether fragments share instances depends on how
    // the providers are scoped.
    RootFragment_MembersInjector.injectSnackbarObserver(instance, snackbarObserverProvider.get());
    RootFragment_MembersInjector.injectRemoteUiMessagesProvider(instance, remoteUiMessagesProvider.get());
    injectLocalizationProvider(instance, localizationProvider.get());
  }

  /**
   * This is static so that other injectors can set the field with a ready value, without building
   * this injector; it writes the field directly, so the field must stay reachable from this
   * package.
   */
  public static void injectLocalizationProvider(ErrorUpdateWidgetFragment instance,
      LocalizationProvider localizationProvider) {
    instance.localizationProvider = localizationProvider;
  }
}
