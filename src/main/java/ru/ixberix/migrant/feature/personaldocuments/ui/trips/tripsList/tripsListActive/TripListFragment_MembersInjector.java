/*
 * Fills a TripListFragment's dependencies from three providers kept since construction.
 * injectMembers takes one value from each provider per call. It hands the snackbar observer and
 * the remote UI messages provider to the static setters of RootFragment_MembersInjector, then
 * assigns the localization provider through injectLocalizationProvider in this class.
 */
package ru.ixberix.migrant.feature.personaldocuments.ui.trips.tripsList.tripsListActive;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.ixberix.migrant.core.common.RootFragment_MembersInjector;
import ru.ixberix.migrant.core.common.snackbar.SnackbarObserver;
import ru.ixberix.migrant.core.localization.domain.api.LocalizationProvider;
import ru.obvera.uimessages.RemoteUiMessagesProvider;

public final class TripListFragment_MembersInjector implements MembersInjector<TripListFragment> {
  private final Provider<SnackbarObserver> snackbarObserverProvider;

  private final Provider<RemoteUiMessagesProvider> remoteUiMessagesProvider;

  private final Provider<LocalizationProvider> localizationProvider;

  public TripListFragment_MembersInjector(Provider<SnackbarObserver> snackbarObserverProvider,
      Provider<RemoteUiMessagesProvider> remoteUiMessagesProvider,
      Provider<LocalizationProvider> localizationProvider) {
    this.snackbarObserverProvider = snackbarObserverProvider;
    this.remoteUiMessagesProvider = remoteUiMessagesProvider;
    this.localizationProvider = localizationProvider;
  }

  public static MembersInjector<TripListFragment> create(
      Provider<SnackbarObserver> snackbarObserverProvider,
      Provider<RemoteUiMessagesProvider> remoteUiMessagesProvider,
      Provider<LocalizationProvider> localizationProvider) {
    return new TripListFragment_MembersInjector(snackbarObserverProvider, remoteUiMessagesProvider, localizationProvider);
  }

  @Override
  public void injectMembers(TripListFragment instance) {
    // Values are fetched in a fixed order, snackbar observer first. Whether each get() returns a
    // new or a shared object depends on how that provider was bound.
    RootFragment_MembersInjector.injectSnackbarObserver(instance, snackbarObserverProvider.get());
    RootFragment_MembersInjector.injectRemoteUiMessagesProvider(instance, remoteUiMessagesProvider.get());
    injectLocalizationProvider(instance, localizationProvider.get());
  }

  public static void injectLocalizationProvider(TripListFragment instance,
      LocalizationProvider localizationProvider) {
    // Writes the field directly, so localizationProvider on TripListFragment must be reachable
    // from this package. Can be called on its own to set the field without going through a
    // provider.
    instance.localizationProvider = localizationProvider;
  }
}
