/*
 * Fills a SetupPinFragment's fields from three providers: a snackbar observer, a remote UI
 * messages provider and a localization provider. injectMembers sets the first two through
 * RootFragment_MembersInjector's static setters and the third through this class's own
 * injectLocalizationProvider. The constructor and create only store the providers, and values are
 * resolved on each injection.
 */
package ru.ixberix.migrant.feature.auth.screen.setup_pin;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.ixberix.migrant.core.common.RootFragment_MembersInjector;
import ru.ixberix.migrant.core.common.snackbar.SnackbarObserver;
import ru.ixberix.migrant.core.localization.domain.api.LocalizationProvider;
import ru.obvera.uimessages.RemoteUiMessagesProvider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class SetupPinFragment_MembersInjector implements MembersInjector<SetupPinFragment> {
  private final Provider<SnackbarObserver> snackbarObserverProvider;

  private final Provider<RemoteUiMessagesProvider> remoteUiMessagesProvider;

  private final Provider<LocalizationProvider> localizationProvider;

  public SetupPinFragment_MembersInjector(Provider<SnackbarObserver> snackbarObserverProvider,
      Provider<RemoteUiMessagesProvider> remoteUiMessagesProvider,
      Provider<LocalizationProvider> localizationProvider) {
    this.snackbarObserverProvider = snackbarObserverProvider;
    this.remoteUiMessagesProvider = remoteUiMessagesProvider;
    this.localizationProvider = localizationProvider;
  }

  public static MembersInjector<SetupPinFragment> create(
      Provider<SnackbarObserver> snackbarObserverProvider,
      Provider<RemoteUiMessagesProvider> remoteUiMessagesProvider,
      Provider<LocalizationProvider> localizationProvider) {
    return new SetupPinFragment_MembersInjector(snackbarObserverProvider, remoteUiMessagesProvider, localizationProvider);
  }

  @Override
  public void injectMembers(SetupPinFragment instance) {
    // Fields are set in this order: snackbar observer, messages provider, localization. Each get
    // asks its provider anew, so injecting the same fragment twice can assign different instances
    // if the providers hand out new ones.
    RootFragment_MembersInjector.injectSnackbarObserver(instance, snackbarObserverProvider.get());
    RootFragment_MembersInjector.injectRemoteUiMessagesProvider(instance, remoteUiMessagesProvider.get());
    injectLocalizationProvider(instance, localizationProvider.get());
  }

  // Assigns the fragment's localizationProvider field directly, so that field must stay visible
  // from this package. The value is stored as given, with no null check.
  public static void injectLocalizationProvider(SetupPinFragment instance,
      LocalizationProvider localizationProvider) {
    instance.localizationProvider = localizationProvider;
  }
}
