/*
 * Fills the injectable fields of a RegionsFragment from three Dagger providers. The constructor or
 * create() stores the providers. Each call to injectMembers then takes one value from each
 * provider and writes it into the fragment. The two fields declared on RootFragment are set
 * through RootFragment_MembersInjector, and the localization field is assigned directly. The
 * providers are only consulted inside injectMembers, so the fragment gets whatever they return at
 * that moment.
 */
package ru.ixberix.migrant.feature.purposeoftripflow.ui.dictionaryScreens.regions;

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
public final class RegionsFragment_MembersInjector implements MembersInjector<RegionsFragment> {
  private final Provider<SnackbarObserver> snackbarObserverProvider;

  private final Provider<RemoteUiMessagesProvider> remoteUiMessagesProvider;

  private final Provider<LocalizationProvider> localizationProvider;

  public RegionsFragment_MembersInjector(Provider<SnackbarObserver> snackbarObserverProvider,
      Provider<RemoteUiMessagesProvider> remoteUiMessagesProvider,
      Provider<LocalizationProvider> localizationProvider) {
    this.snackbarObserverProvider = snackbarObserverProvider;
    this.remoteUiMessagesProvider = remoteUiMessagesProvider;
    this.localizationProvider = localizationProvider;
  }

  public static MembersInjector<RegionsFragment> create(
      Provider<SnackbarObserver> snackbarObserverProvider,
      Provider<RemoteUiMessagesProvider> remoteUiMessagesProvider,
      Provider<LocalizationProvider> localizationProvider) {
    return new RegionsFragment_MembersInjector(snackbarObserverProvider, remoteUiMessagesProvider, localizationProvider);
  }

  @Override
  public void injectMembers(RegionsFragment instance) {
    // The snackbar observer and the remote messages provider are inherited fields, so their
    // assignment is delegated to RootFragment_MembersInjector rather than repeated here.
    RootFragment_MembersInjector.injectSnackbarObserver(instance, snackbarObserverProvider.get());
    RootFragment_MembersInjector.injectRemoteUiMessagesProvider(instance, remoteUiMessagesProvider.get());
    injectLocalizationProvider(instance, localizationProvider.get());
  }

  // It is static so a component can set this single field without building the whole injector.
  // Because it assigns the field directly from another class, localizationProvider must not be
  // private in RegionsFragment.
  public static void injectLocalizationProvider(RegionsFragment instance,
      LocalizationProvider localizationProvider) {
    instance.localizationProvider = localizationProvider;
  }
}
