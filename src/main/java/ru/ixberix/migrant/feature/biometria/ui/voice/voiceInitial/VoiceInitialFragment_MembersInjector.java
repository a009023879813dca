/*
 * Fills a VoiceInitialFragment's dependencies from three providers. injectMembers takes one value
 * from each provider and writes it into the fragment. The snackbar observer and remote UI messages
 * go through RootFragment_MembersInjector's static helpers; the localization provider goes
 * straight into the fragment's own field. Because the providers, not their values, are held from
 * construction, each injection asks them again.
 */
package ru.ixberix.migrant.feature.biometria.ui.voice.voiceInitial;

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
    "cast"
})
public final class VoiceInitialFragment_MembersInjector implements MembersInjector<VoiceInitialFragment> {
  private final Provider<SnackbarObserver> snackbarObserverProvider;

  private final Provider<RemoteUiMessagesProvider> remoteUiMessagesProvider;

  private final Provider<LocalizationProvider> localizationProvider;

  public VoiceInitialFragment_MembersInjector(
      Provider<SnackbarObserver> snackbarObserverProvider,
      Provider<RemoteUiMessagesProvider> remoteUiMessagesProvider,
      Provider<LocalizationProvider> localizationProvider) {
    this.snackbarObserverProvider = snackbarObserverProvider;
    this.remoteUiMessagesProvider = remoteUiMessagesProvider;
    this.localizationProvider = localizationProvider;
  }

  // Only wraps the constructor; the injector keeps no state beyond the three providers.
  public static MembersInjector<VoiceInitialFragment> create(
      Provider<SnackbarObserver> snackbarObserverProvider,
      Provider<RemoteUiMessagesProvider> remoteUiMessagesProvider,
      Provider<LocalizationProvider> localizationProvider) {
    return new VoiceInitialFragment_MembersInjector(snackbarObserverProvider, remoteUiMessagesProvider, localizationProvider);
  }

  @Override
  public void injectMembers(VoiceInitialFragment instance) {
    // get is called on every injection, so an unscoped binding gives each fragment instance its
    // own object.
    RootFragment_MembersInjector.injectSnackbarObserver(instance, snackbarObserverProvider.get());
    RootFragment_MembersInjector.injectRemoteUiMessagesProvider(instance, remoteUiMessagesProvider.get());
    injectLocalizationProvider(instance, localizationProvider.get());
  }

  // Public and static so the field write can be reused without an injector instance;
  // localizationProvider must stay non-private for this assignment to compile.
  public static void injectLocalizationProvider(VoiceInitialFragment instance,
      LocalizationProvider localizationProvider) {
    instance.localizationProvider = localizationProvider;
  }
}
