/*
 * Fills a SaveElapErrorFragment's injected fields from three Dagger providers held unresolved
 * until injection. injectMembers resolves each provider once per call. It routes the snackbar
 * observer and remote UI messages provider through RootFragment_MembersInjector, then assigns the
 * localization provider itself. Nothing is cached, so injecting the same fragment twice asks every
 * provider again.
 */
package ru.ixberix.migrant.feature.purposeoftripflow.ui.errors;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.ixberix.migrant.core.common.RootFragment_MembersInjector;
import ru.ixberix.migrant.core.common.snackbar.SnackbarObserver;
import ru.ixberix.migrant.core.localization.domain.api.LocalizationProvider;
import ru.obvera.uimessages.RemoteUiMessagesProvider;

public final class SaveElapErrorFragment_MembersInjector implements MembersInjector<SaveElapErrorFragment> {
  private final Provider<SnackbarObserver> snackbarObserverProvider;

  private final Provider<RemoteUiMessagesProvider> remoteUiMessagesProvider;

  private final Provider<LocalizationProvider> localizationProvider;

  public SaveElapErrorFragment_MembersInjector(Provider<SnackbarObserver> snackbarObserverProvider,
      Provider<RemoteUiMessagesProvider> remoteUiMessagesProvider,
      Provider<LocalizationProvider> localizationProvider) {
    this.snackbarObserverProvider = snackbarObserverProvider;
    this.remoteUiMessagesProvider = remoteUiMessagesProvider;
    this.localizationProvider = localizationProvider;
  }

  /**
   * Same as calling the constructor; the providers are only stored, not resolved.
   */
  public static MembersInjector<SaveElapErrorFragment> create(
      Provider<SnackbarObserver> snackbarObserverProvider,
      Provider<RemoteUiMessagesProvider> remoteUiMessagesProvider,
      Provider<LocalizationProvider> localizationProvider) {
    return new SaveElapErrorFragment_MembersInjector(snackbarObserverProvider, remoteUiMessagesProvider, localizationProvider);
  }

  @Override
  public void injectMembers(SaveElapErrorFragment instance) {
    // The inherited RootFragment fields are set first, then the fragment's own localization field.
    RootFragment_MembersInjector.injectSnackbarObserver(instance, snackbarObserverProvider.get());
    RootFragment_MembersInjector.injectRemoteUiMessagesProvider(instance, remoteUiMessagesProvider.get());
    injectLocalizationProvider(instance, localizationProvider.get());
  }

  /**
   * Static, so this one field can be set without a full injector; it writes the field directly, so
   * the field must be accessible from this package.
   */
  public static void injectLocalizationProvider(SaveElapErrorFragment instance,
      LocalizationProvider localizationProvider) {
    instance.localizationProvider = localizationProvider;
  }
}
