/*
 * Populates a ChildDocumentFragment from three providers kept since construction. On each
 * injectMembers call, every provider is asked for a value. The snackbar observer and remote UI
 * messages provider go through the static setters of RootFragment_MembersInjector, and the
 * localization provider is assigned directly to the fragment. The static
 * injectLocalizationProvider can set that last field on its own.
 */
package ru.ixberix.migrant.feature.purposeoftripflow.ui.childPassport;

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
    "KotlinInternalInJava"
})
public final class ChildDocumentFragment_MembersInjector implements MembersInjector<ChildDocumentFragment> {
  private final Provider<SnackbarObserver> snackbarObserverProvider;

  private final Provider<RemoteUiMessagesProvider> remoteUiMessagesProvider;

  private final Provider<LocalizationProvider> localizationProvider;

  public ChildDocumentFragment_MembersInjector(
      Provider<SnackbarObserver> snackbarObserverProvider,
      Provider<RemoteUiMessagesProvider> remoteUiMessagesProvider,
      Provider<LocalizationProvider> localizationProvider) {
    this.snackbarObserverProvider = snackbarObserverProvider;
    this.remoteUiMessagesProvider = remoteUiMessagesProvider;
    this.localizationProvider = localizationProvider;
  }

  // A static shortcut for the constructor. The providers are held unresolved until injection.
  public static MembersInjector<ChildDocumentFragment> create(
      Provider<SnackbarObserver> snackbarObserverProvider,
      Provider<RemoteUiMessagesProvider> remoteUiMessagesProvider,
      Provider<LocalizationProvider> localizationProvider) {
    return new ChildDocumentFragment_MembersInjector(snackbarObserverProvider, remoteUiMessagesProvider, localizationProvider);
  }

  @Override
  public void injectMembers(ChildDocumentFragment instance) {
    // The fields handled by RootFragment_MembersInjector come first, then the fragment's own
    // localization field. Values are fetched at injection time, not when the injector is created.
    RootFragment_MembersInjector.injectSnackbarObserver(instance, snackbarObserverProvider.get());
    RootFragment_MembersInjector.injectRemoteUiMessagesProvider(instance, remoteUiMessagesProvider.get());
    injectLocalizationProvider(instance, localizationProvider.get());
  }

  public static void injectLocalizationProvider(ChildDocumentFragment instance,
      LocalizationProvider localizationProvider) {
    // Assigning the field directly requires localizationProvider to be non-private and reachable
    // from this package.
    instance.localizationProvider = localizationProvider;
  }
}
