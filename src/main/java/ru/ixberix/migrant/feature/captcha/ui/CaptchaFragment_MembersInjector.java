/*
 * Fills the injectable fields of an existing CaptchaFragment instead of constructing one. Three
 * providers are stored at creation, and injectMembers takes one value from each per call. The
 * snackbar observer and the remote UI messages provider are set through static helpers on
 * RootFragment_MembersInjector. The localization provider is assigned by this class's own
 * injectLocalizationProvider.
 */
package ru.ixberix.migrant.feature.captcha.ui;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.ixberix.migrant.core.common.RootFragment_MembersInjector;
import ru.ixberix.migrant.core.common.snackbar.SnackbarObserver;
import ru.ixberix.migrant.core.localization.domain.api.LocalizationProvider;
import ru.obvera.uimessages.RemoteUiMessagesProvider;

public final class CaptchaFragment_MembersInjector implements MembersInjector<CaptchaFragment> {
  private final Provider<SnackbarObserver> snackbarObserverProvider;

  private final Provider<RemoteUiMessagesProvider> remoteUiMessagesProvider;

  private final Provider<LocalizationProvider> localizationProvider;

  public CaptchaFragment_MembersInjector(Provider<SnackbarObserver> snackbarObserverProvider,
      Provider<RemoteUiMessagesProvider> remoteUiMessagesProvider,
      Provider<LocalizationProvider> localizationProvider) {
    this.snackbarObserverProvider = snackbarObserverProvider;
    this.remoteUiMessagesProvider = remoteUiMessagesProvider;
    this.localizationProvider = localizationProvider;
  }

  public static MembersInjector<CaptchaFragment> create(
      Provider<SnackbarObserver> snackbarObserverProvider,
      Provider<RemoteUiMessagesProvider> remoteUiMessagesProvider,
      Provider<LocalizationProvider> localizationProvider) {
    return new CaptchaFragment_MembersInjector(snackbarObserverProvider, remoteUiMessagesProvider, localizationProvider);
  }

  @Override
  public void injectMembers(CaptchaFragment instance) {
    // The fields handled by RootFragment_MembersInjector are set before the fragment's own
    // localizationProvider field, and each provider is queried once per injectMembers call.
    RootFragment_MembersInjector.injectSnackbarObserver(instance, snackbarObserverProvider.get());
    RootFragment_MembersInjector.injectRemoteUiMessagesProvider(instance, remoteUiMessagesProvider.get());
    injectLocalizationProvider(instance, localizationProvider.get());
  }

  /**
   * This writes the field directly, so CaptchaFragment.localizationProvider must be accessible
   * from this package, which rules out private. It is static so it can be called without an
   * injector instance.
   */
  public static void injectLocalizationProvider(CaptchaFragment instance,
      LocalizationProvider localizationProvider) {
    instance.localizationProvider = localizationProvider;
  }
}
