/*
 * Fills the injected fields of a LanguagesFragment from three providers. injectMembers resolves
 * each provider once per call. It writes the snackbar observer and the remote UI messages provider
 * through RootFragment_MembersInjector's static setters, then sets the localization provider
 * through this class's own setter.
 */
package ru.ixberix.migrant.feature.language.ui;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.ixberix.migrant.core.common.RootFragment_MembersInjector;
import ru.ixberix.migrant.core.common.snackbar.SnackbarObserver;
import ru.ixberix.migrant.core.localization.domain.api.LocalizationProvider;
import ru.obvera.uimessages.RemoteUiMessagesProvider;

public final class LanguagesFragment_MembersInjector implements MembersInjector<LanguagesFragment> {
  private final Provider<SnackbarObserver> snackbarObserverProvider;

  private final Provider<RemoteUiMessagesProvider> remoteUiMessagesProvider;

  private final Provider<LocalizationProvider> localizationProvider;

  public LanguagesFragment_MembersInjector(Provider<SnackbarObserver> snackbarObserverProvider,
      Provider<RemoteUiMessagesProvider> remoteUiMessagesProvider,
      Provider<LocalizationProvider> localizationProvider) {
    this.snackbarObserverProvider = snackbarObserverProvider;
    this.remoteUiMessagesProvider = remoteUiMessagesProvider;
    this.localizationProvider = localizationProvider;
  }

  /**
   * The providers are only stored here and are not queried until injectMembers runs.
   */
  public static MembersInjector<LanguagesFragment> create(
      Provider<SnackbarObserver> snackbarObserverProvider,
      Provider<RemoteUiMessagesProvider> remoteUiMessagesProvider,
      Provider<LocalizationProvider> localizationProvider) {
    return new LanguagesFragment_MembersInjector(snackbarObserverProvider, remoteUiMessagesProvider, localizationProvider);
  }

  /**
   * Nothing is cached, so injecting two fragments queries every provider twice.
   */
  @Override
  public void injectMembers(LanguagesFragment instance) {
    RootFragment_MembersInjector.injectSnackbarObserver(instance, snackbarObserverProvider.get());
    RootFragment_MembersInjector.injectRemoteUiMessagesProvider(instance, remoteUiMessagesProvider.get());
    injectLocalizationProvider(instance, localizationProvider.get());
  }

  /**
   * This setter writes the field directly, so localizationProvider on LanguagesFragment must be
   * visible to this class. Because it is static, a value can be set without any provider.
   */
  public static void injectLocalizationProvider(LanguagesFragment instance,
      LocalizationProvider localizationProvider) {
    instance.localizationProvider = localizationProvider;
  }
}
