/*
 * Fills the injectable fields of a TripChildInfoFragment from three providers held since
 * construction. injectMembers first writes the two fields declared for RootFragment through
 * RootFragment_MembersInjector. It then writes the fragment's own LocalizationProvider field
 * through the static writer here. Each value comes from one get() on its provider.
 */
package ru.ixberix.migrant.feature.personaldocuments.ui.trips.tripChildInfo;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.ixberix.migrant.core.common.RootFragment_MembersInjector;
import ru.ixberix.migrant.core.common.snackbar.SnackbarObserver;
import ru.ixberix.migrant.core.localization.domain.api.LocalizationProvider;
import ru.obvera.uimessages.RemoteUiMessagesProvider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TripChildInfoFragment_MembersInjector implements MembersInjector<TripChildInfoFragment> {
  private final Provider<SnackbarObserver> snackbarObserverProvider;

  private final Provider<RemoteUiMessagesProvider> remoteUiMessagesProvider;

  private final Provider<LocalizationProvider> localizationProvider;

  public TripChildInfoFragment_MembersInjector(Provider<SnackbarObserver> snackbarObserverProvider,
      Provider<RemoteUiMessagesProvider> remoteUiMessagesProvider,
      Provider<LocalizationProvider> localizationProvider) {
    this.snackbarObserverProvider = snackbarObserverProvider;
    this.remoteUiMessagesProvider = remoteUiMessagesProvider;
    this.localizationProvider = localizationProvider;
  }

  public static MembersInjector<TripChildInfoFragment> create(
      Provider<SnackbarObserver> snackbarObserverProvider,
      Provider<RemoteUiMessagesProvider> remoteUiMessagesProvider,
      Provider<LocalizationProvider> localizationProvider) {
    return new TripChildInfoFragment_MembersInjector(snackbarObserverProvider, remoteUiMessagesProvider, localizationProvider);
  }

  @Override
  public void injectMembers(TripChildInfoFragment instance) {
    // Fields from RootFragment are set before the fragment's own field. Each provider is asked
    // only at this point, so the fragment holds all three values only once injectMembers has
    // returned.
    RootFragment_MembersInjector.injectSnackbarObserver(instance, snackbarObserverProvider.get());
    RootFragment_MembersInjector.injectRemoteUiMessagesProvider(instance, remoteUiMessagesProvider.get());
    injectLocalizationProvider(instance, localizationProvider.get());
  }

  public static void injectLocalizationProvider(TripChildInfoFragment instance,
      LocalizationProvider localizationProvider) {
    // A plain field assignment with no null check, which needs the field to be visible from this
    // package.
    instance.localizationProvider = localizationProvider;
  }
}
