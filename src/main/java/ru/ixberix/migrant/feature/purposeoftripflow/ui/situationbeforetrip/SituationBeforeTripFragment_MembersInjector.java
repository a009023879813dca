/*
 * Fills a SituationBeforeTripFragment's injected fields from three Dagger providers. The
 * constructor, or create, only stores the providers. Each injectMembers call then asks every
 * provider for a value and assigns it. The snackbar observer and the remote UI messages provider
 * go through RootFragment_MembersInjector's static setters. The localization provider is written
 * directly into the fragment's field.
 */
package ru.ixberix.migrant.feature.purposeoftripflow.ui.situationbeforetrip;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.ixberix.migrant.core.common.RootFragment_MembersInjector;
import ru.ixberix.migrant.core.common.snackbar.SnackbarObserver;
import ru.ixberix.migrant.core.localization.domain.api.LocalizationProvider;
import ru.obvera.uimessages.RemoteUiMessagesProvider;

/**
 * Works on fragment instances that already exist, because the fragment system, not Dagger, creates
 * them.
 */
public final class SituationBeforeTripFragment_MembersInjector implements MembersInjector<SituationBeforeTripFragment> {
  private final Provider<SnackbarObserver> snackbarObserverProvider;

  private final Provider<RemoteUiMessagesProvider> remoteUiMessagesProvider;

  private final Provider<LocalizationProvider> localizationProvider;

  public SituationBeforeTripFragment_MembersInjector(
      Provider<SnackbarObserver> snackbarObserverProvider,
      Provider<RemoteUiMessagesProvider> remoteUiMessagesProvider,
      Provider<LocalizationProvider> localizationProvider) {
    this.snackbarObserverProvider = snackbarObserverProvider;
    this.remoteUiMessagesProvider = remoteUiMessagesProvider;
    this.localizationProvider = localizationProvider;
  }

  public static MembersInjector<SituationBeforeTripFragment> create(
      Provider<SnackbarObserver> snackbarObserverProvider,
      Provider<RemoteUiMessagesProvider> remoteUiMessagesProvider,
      Provider<LocalizationProvider> localizationProvider) {
    return new SituationBeforeTripFragment_MembersInjector(snackbarObserverProvider, remoteUiMessagesProvider, localizationProvider);
  }

  @Override
  public void injectMembers(SituationBeforeTripFragment instance) {
    // Each get() runs per injection, so injecting the same fragment twice asks every provider
    // again. The values depend on each provider's scoping.
    RootFragment_MembersInjector.injectSnackbarObserver(instance, snackbarObserverProvider.get());
    RootFragment_MembersInjector.injectRemoteUiMessagesProvider(instance, remoteUiMessagesProvider.get());
    injectLocalizationProvider(instance, localizationProvider.get());
  }

  /**
   * Static, so a component can set just this field without an injector instance. The field is
   * assigned from outside its class, so it must not be private.
   */
  public static void injectLocalizationProvider(SituationBeforeTripFragment instance,
      LocalizationProvider localizationProvider) {
    instance.localizationProvider = localizationProvider;
  }
}
