/*
 * Fills the injectable fields of a SnilsFragment from three providers stored at construction.
 * injectMembers first sets the two fields inherited from RootFragment through
 * RootFragment_MembersInjector, then sets localizationProvider directly. Each call draws one value
 * from each provider.
 */
package ru.ixberix.migrant.feature.registration.ui.snils;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.ixberix.migrant.core.common.RootFragment_MembersInjector;
import ru.ixberix.migrant.core.common.snackbar.SnackbarObserver;
import ru.ixberix.migrant.core.localization.domain.api.LocalizationProvider;
import ru.obvera.uimessages.RemoteUiMessagesProvider;

public final class SnilsFragment_MembersInjector implements MembersInjector<SnilsFragment> {
  /**
   * Providers are stored rather than values, so no dependency is resolved until injectMembers
   * runs.
   */
  private final Provider<SnackbarObserver> snackbarObserverProvider;

  private final Provider<RemoteUiMessagesProvider> remoteUiMessagesProvider;

  private final Provider<LocalizationProvider> localizationProvider;

  public SnilsFragment_MembersInjector(Provider<SnackbarObserver> snackbarObserverProvider,
      Provider<RemoteUiMessagesProvider> remoteUiMessagesProvider,
      Provider<LocalizationProvider> localizationProvider) {
    this.snackbarObserverProvider = snackbarObserverProvider;
    this.remoteUiMessagesProvider = remoteUiMessagesProvider;
    this.localizationProvider = localizationProvider;
  }

  /**
   * Static entry point for Dagger components; it is the same as calling the constructor.
   */
  public static MembersInjector<SnilsFragment> create(
      Provider<SnackbarObserver> snackbarObserverProvider,
      Provider<RemoteUiMessagesProvider> remoteUiMessagesProvider,
      Provider<LocalizationProvider> localizationProvider) {
    return new SnilsFragment_MembersInjector(snackbarObserverProvider, remoteUiMessagesProvider, localizationProvider);
  }

  @Override
  public void injectMembers(SnilsFragment instance) {
    // Inherited fields go through RootFragment_MembersInjector's static helpers, so this class
    // does not touch RootFragment's fields itself.
    RootFragment_MembersInjector.injectSnackbarObserver(instance, snackbarObserverProvider.get());
    RootFragment_MembersInjector.injectRemoteUiMessagesProvider(instance, remoteUiMessagesProvider.get());
    injectLocalizationProvider(instance, localizationProvider.get());
  }

  /**
   * Assigns straight to the field, so localizationProvider cannot be private in SnilsFragment;
   * being static, it can be called without an injector instance.
   */
  public static void injectLocalizationProvider(SnilsFragment instance,
      LocalizationProvider localizationProvider) {
    instance.localizationProvider = localizationProvider;
  }
}
