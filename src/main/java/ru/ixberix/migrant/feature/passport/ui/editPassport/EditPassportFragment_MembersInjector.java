/*
 * Fills an EditPassportFragment's injectable fields from three providers. injectMembers reads each
 * provider once per call. It passes the snackbar observer and the remote UI messages provider to
 * RootFragment_MembersInjector, which sets the fields declared on the parent class, and then sets
 * localizationProvider itself. The static injectLocalizationProvider lets other injection code set
 * that one field without building this class.
 */
package ru.ixberix.migrant.feature.passport.ui.editPassport;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.ixberix.migrant.core.common.RootFragment_MembersInjector;
import ru.ixberix.migrant.core.common.snackbar.SnackbarObserver;
import ru.ixberix.migrant.core.localization.domain.api.LocalizationProvider;
import ru.obvera.uimessages.RemoteUiMessagesProvider;

public final class EditPassportFragment_MembersInjector implements MembersInjector<EditPassportFragment> {
  private final Provider<SnackbarObserver> snackbarObserverProvider;

  private final Provider<RemoteUiMessagesProvider> remoteUiMessagesProvider;

  private final Provider<LocalizationProvider> localizationProvider;

  public EditPassportFragment_MembersInjector(Provider<SnackbarObserver> snackbarObserverProvider,
      Provider<RemoteUiMessagesProvider> remoteUiMessagesProvider,
      Provider<LocalizationProvider> localizationProvider) {
    this.snackbarObserverProvider = snackbarObserverProvider;
    this.remoteUiMessagesProvider = remoteUiMessagesProvider;
    this.localizationProvider = localizationProvider;
  }

  public static MembersInjector<EditPassportFragment> create(
      Provider<SnackbarObserver> snackbarObserverProvider,
      Provider<RemoteUiMessagesProvider> remoteUiMessagesProvider,
      Provider<LocalizationProvider> localizationProvider) {
    return new EditPassportFragment_MembersInjector(snackbarObserverProvider, remoteUiMessagesProvider, localizationProvider);
  }

  @Override
  public void injectMembers(EditPassportFragment instance) {
    // Inherited RootFragment fields are set before the fragment's own field, and every provider is
    // asked again on each call rather than cached.
    RootFragment_MembersInjector.injectSnackbarObserver(instance, snackbarObserverProvider.get());
    RootFragment_MembersInjector.injectRemoteUiMessagesProvider(instance, remoteUiMessagesProvider.get());
    injectLocalizationProvider(instance, localizationProvider.get());
  }

  public static void injectLocalizationProvider(EditPassportFragment instance,
      LocalizationProvider localizationProvider) {
    // Writes the field directly, so localizationProvider must not be private in
    // EditPassportFragment for this assignment to compile.
    instance.localizationProvider = localizationProvider;
  }
}
