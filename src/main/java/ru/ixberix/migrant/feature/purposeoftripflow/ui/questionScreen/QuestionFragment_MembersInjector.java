/*
 * Fills a QuestionFragment's injected fields from three Dagger providers. The constructor, or the
 * static create method, only stores the providers. Each injectMembers call asks every provider for
 * a value and assigns it. The snackbar observer and the remote UI messages provider are set
 * through RootFragment_MembersInjector's static setters. The localization provider is written
 * straight into the fragment's field.
 */
package ru.ixberix.migrant.feature.purposeoftripflow.ui.questionScreen;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.ixberix.migrant.core.common.RootFragment_MembersInjector;
import ru.ixberix.migrant.core.common.snackbar.SnackbarObserver;
import ru.ixberix.migrant.core.localization.domain.api.LocalizationProvider;
import ru.obvera.uimessages.RemoteUiMessagesProvider;

/**
 * Injects members into fragments that already exist, since the fragment system creates fragments
 * rather than Dagger.
 */
public final class QuestionFragment_MembersInjector implements MembersInjector<QuestionFragment> {
  private final Provider<SnackbarObserver> snackbarObserverProvider;

  private final Provider<RemoteUiMessagesProvider> remoteUiMessagesProvider;

  private final Provider<LocalizationProvider> localizationProvider;

  public QuestionFragment_MembersInjector(Provider<SnackbarObserver> snackbarObserverProvider,
      Provider<RemoteUiMessagesProvider> remoteUiMessagesProvider,
      Provider<LocalizationProvider> localizationProvider) {
    this.snackbarObserverProvider = snackbarObserverProvider;
    this.remoteUiMessagesProvider = remoteUiMessagesProvider;
    this.localizationProvider = localizationProvider;
  }

  public static MembersInjector<QuestionFragment> create(
      Provider<SnackbarObserver> snackbarObserverProvider,
      Provider<RemoteUiMessagesProvider> remoteUiMessagesProvider,
      Provider<LocalizationProvider> localizationProvider) {
    return new QuestionFragment_MembersInjector(snackbarObserverProvider, remoteUiMessagesProvider, localizationProvider);
  }

  @Override
  public void injectMembers(QuestionFragment instance) {
    // Provider.get() runs on every injection, so each value follows its provider's scoping. This
    // injector keeps no value of its own.
    RootFragment_MembersInjector.injectSnackbarObserver(instance, snackbarObserverProvider.get());
    RootFragment_MembersInjector.injectRemoteUiMessagesProvider(instance, remoteUiMessagesProvider.get());
    injectLocalizationProvider(instance, localizationProvider.get());
  }

  /**
   * Static, so a component can set this one field without building the injector. The field is
   * assigned directly from this class, so it cannot be private in QuestionFragment.
   */
  public static void injectLocalizationProvider(QuestionFragment instance,
      LocalizationProvider localizationProvider) {
    instance.localizationProvider = localizationProvider;
  }
}
