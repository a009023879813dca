/*
 * Fills the dependency fields of a ChildPersonalInfoFragment from three providers. The constructor
 * or create only stores the providers. injectMembers then asks each provider for a value when
 * injection happens. It hands the snackbar observer and the remote UI messages provider to
 * RootFragment_MembersInjector helpers, and assigns the localization provider directly.
 */
package ru.ixberix.migrant.feature.purposeoftripflow.ui.childPersonalInfo;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.ixberix.migrant.core.common.RootFragment_MembersInjector;
import ru.ixberix.migrant.core.common.snackbar.SnackbarObserver;
import ru.ixberix.migrant.core.localization.domain.api.LocalizationProvider;
import ru.obvera.uimessages.RemoteUiMessagesProvider;

public final class ChildPersonalInfoFragment_MembersInjector implements MembersInjector<ChildPersonalInfoFragment> {
  private final Provider<SnackbarObserver> snackbarObserverProvider;

  private final Provider<RemoteUiMessagesProvider> remoteUiMessagesProvider;

  private final Provider<LocalizationProvider> localizationProvider;

  public ChildPersonalInfoFragment_MembersInjector(
      Provider<SnackbarObserver> snackbarObserverProvider,
      Provider<RemoteUiMessagesProvider> remoteUiMessagesProvider,
      Provider<LocalizationProvider> localizationProvider) {
    this.snackbarObserverProvider = snackbarObserverProvider;
    this.remoteUiMessagesProvider = remoteUiMessagesProvider;
    this.localizationProvider = localizationProvider;
  }

  public static MembersInjector<ChildPersonalInfoFragment> create(
      Provider<SnackbarObserver> snackbarObserverProvider,
      Provider<RemoteUiMessagesProvider> remoteUiMessagesProvider,
      Provider<LocalizationProvider> localizationProvider) {
    return new ChildPersonalInfoFragment_MembersInjector(snackbarObserverProvider, remoteUiMessagesProvider, localizationProvider);
  }

  /**
   * Each provider is queried once per injected fragment, so the providers' scopes decide whether
   * fragments share instances. The first two values land in RootFragment-level fields; only the
   * last goes to this fragment's own field.
   */
  @Override
  public void injectMembers(ChildPersonalInfoFragment instance) {
    RootFragment_MembersInjector.injectSnackbarObserver(instance, snackbarObserverProvider.get());
    RootFragment_MembersInjector.injectRemoteUiMessagesProvider(instance, remoteUiMessagesProvider.get());
    injectLocalizationProvider(instance, localizationProvider.get());
  }

  /**
   * Assigns the field directly, so localizationProvider must stay non-private and visible from
   * this package.
   */
  public static void injectLocalizationProvider(ChildPersonalInfoFragment instance,
      LocalizationProvider localizationProvider) {
    instance.localizationProvider = localizationProvider;
  }
}
