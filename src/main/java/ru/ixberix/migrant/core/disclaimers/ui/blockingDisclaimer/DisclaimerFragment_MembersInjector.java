/*
 * Fills the injectable members of a DisclaimerFragment from three stored providers. injectMembers
 * first sets the snackbar observer and remote UI messages provider through
 * RootFragment_MembersInjector. It then sets the fragment's own localizationProvider field. The
 * static inject method can also be called on its own to set that one field.
 */
package ru.ixberix.migrant.core.disclaimers.ui.blockingDisclaimer;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.ixberix.migrant.core.common.RootFragment_MembersInjector;
import ru.ixberix.migrant.core.common.snackbar.SnackbarObserver;
import ru.ixberix.migrant.core.localization.domain.api.LocalizationProvider;
import ru.obvera.uimessages.RemoteUiMessagesProvider;

@SuppressWarnings({
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class DisclaimerFragment_MembersInjector implements MembersInjector<DisclaimerFragment> {
  // The first two providers feed members set through RootFragment_MembersInjector; only the third
  // is assigned by this class.
  private final Provider<SnackbarObserver> snackbarObserverProvider;

  private final Provider<RemoteUiMessagesProvider> remoteUiMessagesProvider;

  private final Provider<LocalizationProvider> localizationProvider;

  public DisclaimerFragment_MembersInjector(Provider<SnackbarObserver> snackbarObserverProvider,
      Provider<RemoteUiMessagesProvider> remoteUiMessagesProvider,
      Provider<LocalizationProvider> localizationProvider) {
    this.snackbarObserverProvider = snackbarObserverProvider;
    this.remoteUiMessagesProvider = remoteUiMessagesProvider;
    this.localizationProvider = localizationProvider;
  }

  public static MembersInjector<DisclaimerFragment> create(
      Provider<SnackbarObserver> snackbarObserverProvider,
      Provider<RemoteUiMessagesProvider> remoteUiMessagesProvider,
      Provider<LocalizationProvider> localizationProvider) {
    return new DisclaimerFragment_MembersInjector(snackbarObserverProvider, remoteUiMessagesProvider, localizationProvider);
  }

  @Override
  public void injectMembers(DisclaimerFragment instance) {
    // The two members handled by RootFragment_MembersInjector are set before the fragment's own
    // field, and each provider is asked for a fresh value on every injection.
    RootFragment_MembersInjector.injectSnackbarObserver(instance, snackbarObserverProvider.get());
    RootFragment_MembersInjector.injectRemoteUiMessagesProvider(instance, remoteUiMessagesProvider.get());
    // If any provider throws, the members set before it stay assigned and the ones after it are
    // left untouched.
    injectLocalizationProvider(instance, localizationProvider.get());
  }

  // Writes the field directly, so localizationProvider must be visible to this class from the same
  // package.
  public static void injectLocalizationProvider(DisclaimerFragment instance,
      LocalizationProvider localizationProvider) {
    instance.localizationProvider = localizationProvider;
  }
}
