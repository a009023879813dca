/*
 * Supplies the dependencies of a TripListArchivedFragment from three providers stored by the
 * constructor. injectMembers reads each provider once per call. It passes the snackbar observer
 * and the remote UI messages provider to the static setters of RootFragment_MembersInjector and
 * then sets the localization provider through injectLocalizationProvider.
 */
package ru.ixberix.migrant.feature.personaldocuments.ui.trips.tripsList.tripsListArchived;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.ixberix.migrant.core.common.RootFragment_MembersInjector;
import ru.ixberix.migrant.core.common.snackbar.SnackbarObserver;
import ru.ixberix.migrant.core.localization.domain.api.LocalizationProvider;
import ru.obvera.uimessages.RemoteUiMessagesProvider;

public final class TripListArchivedFragment_MembersInjector implements MembersInjector<TripListArchivedFragment> {
  private final Provider<SnackbarObserver> snackbarObserverProvider;

  private final Provider<RemoteUiMessagesProvider> remoteUiMessagesProvider;

  private final Provider<LocalizationProvider> localizationProvider;

  public TripListArchivedFragment_MembersInjector(
      Provider<SnackbarObserver> snackbarObserverProvider,
      Provider<RemoteUiMessagesProvider> remoteUiMessagesProvider,
      Provider<LocalizationProvider> localizationProvider) {
    this.snackbarObserverProvider = snackbarObserverProvider;
    this.remoteUiMessagesProvider = remoteUiMessagesProvider;
    this.localizationProvider = localizationProvider;
  }

  public static MembersInjector<TripListArchivedFragment> create(
      Provider<SnackbarObserver> snackbarObserverProvider,
      Provider<RemoteUiMessagesProvider> remoteUiMessagesProvider,
      Provider<LocalizationProvider> localizationProvider) {
    return new TripListArchivedFragment_MembersInjector(snackbarObserverProvider, remoteUiMessagesProvider, localizationProvider);
  }

  @Override
  public void injectMembers(TripListArchivedFragment instance) {
    // The providers are read in this order, snackbar observer first. Whether an injection receives
    // a fresh or a shared object depends on the scope each provider was bound with.
    RootFragment_MembersInjector.injectSnackbarObserver(instance, snackbarObserverProvider.get());
    RootFragment_MembersInjector.injectRemoteUiMessagesProvider(instance, remoteUiMessagesProvider.get());
    injectLocalizationProvider(instance, localizationProvider.get());
  }

  public static void injectLocalizationProvider(TripListArchivedFragment instance,
      LocalizationProvider localizationProvider) {
    // Assigns the field directly, so localizationProvider on TripListArchivedFragment must be
    // reachable from this package. This also lets a caller set it without a provider.
    instance.localizationProvider = localizationProvider;
  }
}
