/*
 * Fills the injectable fields of an InfoWidget that already exists. It keeps one Provider per
 * field, and injectMembers takes a value from each and assigns it. Two of the fields belong to
 * RootFragment and are set through that class's injector, while the localization field is set here
 * directly.
 */
package ru.ixberix.migrant.feature.digitalprofile.ui.infoWidget;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.ixberix.migrant.core.common.RootFragment_MembersInjector;
import ru.ixberix.migrant.core.common.snackbar.SnackbarObserver;
import ru.ixberix.migrant.core.localization.domain.api.LocalizationProvider;
import ru.obvera.uimessages.RemoteUiMessagesProvider;

public final class InfoWidget_MembersInjector implements MembersInjector<InfoWidget> {
  private final Provider<SnackbarObserver> snackbarObserverProvider;

  private final Provider<RemoteUiMessagesProvider> remoteUiMessagesProvider;

  private final Provider<LocalizationProvider> localizationProvider;

  /**
   * The stored providers are not called until injectMembers runs.
   */
  public InfoWidget_MembersInjector(Provider<SnackbarObserver> snackbarObserverProvider,
      Provider<RemoteUiMessagesProvider> remoteUiMessagesProvider,
      Provider<LocalizationProvider> localizationProvider) {
    this.snackbarObserverProvider = snackbarObserverProvider;
    this.remoteUiMessagesProvider = remoteUiMessagesProvider;
    this.localizationProvider = localizationProvider;
  }

  public static MembersInjector<InfoWidget> create(
      Provider<SnackbarObserver> snackbarObserverProvider,
      Provider<RemoteUiMessagesProvider> remoteUiMessagesProvider,
      Provider<LocalizationProvider> localizationProvider) {
    return new InfoWidget_MembersInjector(snackbarObserverProvider, remoteUiMessagesProvider, localizationProvider);
  }

  @Override
  public void injectMembers(InfoWidget instance) {
    // The inherited fields are set first, through RootFragment_MembersInjector's setters, rather
    // than by touching the parent class's fields from here.
    RootFragment_MembersInjector.injectSnackbarObserver(instance, snackbarObserverProvider.get());
    RootFragment_MembersInjector.injectRemoteUiMessagesProvider(instance, remoteUiMessagesProvider.get());
    injectLocalizationProvider(instance, localizationProvider.get());
  }

  /**
   * This is static so other injectors can set this one field without a full injectMembers pass.
   */
  public static void injectLocalizationProvider(InfoWidget instance,
      LocalizationProvider localizationProvider) {
    // Assigned straight to the field, so the field must be visible within this package, and a null
    // value is stored as it is.
    instance.localizationProvider = localizationProvider;
  }
}
