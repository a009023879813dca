/*
 * Fills the injectable fields of an ExpressEntryFragment from three Dagger providers. The create
 * method wraps the providers into an injector, and injectMembers then asks each provider for a
 * value when it is called. The snackbar observer and the remote UI messages provider are assigned
 * through the RootFragment_MembersInjector helpers. The localization provider is assigned directly
 * by this class's own static helper.
 */
package ru.ixberix.migrant.feature.purposeoftripflow.ui.expressEntry;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.ixberix.migrant.core.common.RootFragment_MembersInjector;
import ru.ixberix.migrant.core.common.snackbar.SnackbarObserver;
import ru.ixberix.migrant.core.localization.domain.api.LocalizationProvider;
import ru.obvera.uimessages.RemoteUiMessagesProvider;

public final class ExpressEntryFragment_MembersInjector implements MembersInjector<ExpressEntryFragment> {
  /**
   * Providers are stored instead of values, so nothing is resolved until injectMembers runs.
   */
  private final Provider<SnackbarObserver> snackbarObserverProvider;

  private final Provider<RemoteUiMessagesProvider> remoteUiMessagesProvider;

  private final Provider<LocalizationProvider> localizationProvider;

  public ExpressEntryFragment_MembersInjector(
      Provider<SnackbarObserver> snackbarObserverProvider,
      Provider<RemoteUiMessagesProvider> remoteUiMessagesProvider,
      Provider<LocalizationProvider> localizationProvider) {
    this.snackbarObserverProvider = snackbarObserverProvider;
    this.remoteUiMessagesProvider = remoteUiMessagesProvider;
    this.localizationProvider = localizationProvider;
  }

  public static MembersInjector<ExpressEntryFragment> create(
      Provider<SnackbarObserver> snackbarObserverProvider,
      Provider<RemoteUiMessagesProvider> remoteUiMessagesProvider,
      Provider<LocalizationProvider> localizationProvider) {
    return new ExpressEntryFragment_MembersInjector(snackbarObserverProvider, remoteUiMessagesProvider, localizationProvider);
  }

  @Override
  public void injectMembers(ExpressEntryFragment instance) {
    // Fields shared with RootFragment go through its injector's helpers first, then this
    // fragment's own field is set, following the order of the providers.
    RootFragment_MembersInjector.injectSnackbarObserver(instance, snackbarObserverProvider.get());
    RootFragment_MembersInjector.injectRemoteUiMessagesProvider(instance, remoteUiMessagesProvider.get());
    injectLocalizationProvider(instance, localizationProvider.get());
  }

  /**
   * Writes the field directly, so localizationProvider on ExpressEntryFragment must stay visible
   * to this package. Because it is static, it can also set a ready value without building an
   * injector.
   */
  public static void injectLocalizationProvider(ExpressEntryFragment instance,
      LocalizationProvider localizationProvider) {
    instance.localizationProvider = localizationProvider;
  }
}
