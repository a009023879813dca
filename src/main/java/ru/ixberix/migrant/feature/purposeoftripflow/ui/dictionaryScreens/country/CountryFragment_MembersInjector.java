/*
 * Fills the dependency fields of a CountryFragment from three providers. The constructor or create
 * only stores the providers, and injectMembers asks each one for a value when injection happens.
 * The snackbar observer and remote UI messages provider go through RootFragment_MembersInjector
 * helpers; the localization provider is assigned directly.
 */
package ru.ixberix.migrant.feature.purposeoftripflow.ui.dictionaryScreens.country;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.ixberix.migrant.core.common.RootFragment_MembersInjector;
import ru.ixberix.migrant.core.common.snackbar.SnackbarObserver;
import ru.ixberix.migrant.core.localization.domain.api.LocalizationProvider;
import ru.obvera.uimessages.RemoteUiMessagesProvider;

public final class CountryFragment_MembersInjector implements MembersInjector<CountryFragment> {
  private final Provider<SnackbarObserver> snackbarObserverProvider;

  private final Provider<RemoteUiMessagesProvider> remoteUiMessagesProvider;

  private final Provider<LocalizationProvider> localizationProvider;

  public CountryFragment_MembersInjector(Provider<SnackbarObserver> snackbarObserverProvider,
      Provider<RemoteUiMessagesProvider> remoteUiMessagesProvider,
      Provider<LocalizationProvider> localizationProvider) {
    this.snackbarObserverProvider = snackbarObserverProvider;
    this.remoteUiMessagesProvider = remoteUiMessagesProvider;
    this.localizationProvider = localizationProvider;
  }

  public static MembersInjector<CountryFragment> create(
      Provider<SnackbarObserver> snackbarObserverProvider,
      Provider<RemoteUiMessagesProvider> remoteUiMessagesProvider,
      Provider<LocalizationProvider> localizationProvider) {
    return new CountryFragment_MembersInjector(snackbarObserverProvider, remoteUiMessagesProvider, localizationProvider);
  }

  /**
   * Each provider is queried once per injected fragment, so their scopes decide whether fragments
   * share instances. The first two values fill RootFragment-level fields and the last fills this
   * fragment's own field.
   */
  @Override
  public void injectMembers(CountryFragment instance) {
    RootFragment_MembersInjector.injectSnackbarObserver(instance, snackbarObserverProvider.get());
    RootFragment_MembersInjector.injectRemoteUiMessagesProvider(instance, remoteUiMessagesProvider.get());
    injectLocalizationProvider(instance, localizationProvider.get());
  }

  /**
   * Writes the field directly, so localizationProvider must stay non-private and visible from this
   * package.
   */
  public static void injectLocalizationProvider(CountryFragment instance,
      LocalizationProvider localizationProvider) {
    instance.localizationProvider = localizationProvider;
  }
}
