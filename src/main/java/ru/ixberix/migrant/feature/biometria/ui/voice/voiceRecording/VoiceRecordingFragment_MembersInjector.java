/*
 * Fills a VoiceRecordingFragment's dependencies from three stored providers. injectMembers pulls
 * one value from each provider and assigns it. The snackbar observer and remote UI messages are
 * set through RootFragment_MembersInjector's static helpers, and the localization provider is
 * written directly into the fragment's field. Nothing is cached between calls, so injecting a
 * second fragment queries every provider again.
 */
package ru.ixberix.migrant.feature.biometria.ui.voice.voiceRecording;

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
public final class VoiceRecordingFragment_MembersInjector implements MembersInjector<VoiceRecordingFragment> {
  private final Provider<SnackbarObserver> snackbarObserverProvider;

  private final Provider<RemoteUiMessagesProvider> remoteUiMessagesProvider;

  private final Provider<LocalizationProvider> localizationProvider;

  public VoiceRecordingFragment_MembersInjector(Provider<SnackbarObserver> snackbarObserverProvider,
      Provider<RemoteUiMessagesProvider> remoteUiMessagesProvider,
      Provider<LocalizationProvider> localizationProvider) {
    this.snackbarObserverProvider = snackbarObserverProvider;
    this.remoteUiMessagesProvider = remoteUiMessagesProvider;
    this.localizationProvider = localizationProvider;
  }

  // Only wraps the constructor; the providers are kept unresolved until injectMembers runs.
  public static MembersInjector<VoiceRecordingFragment> create(
      Provider<SnackbarObserver> snackbarObserverProvider,
      Provider<RemoteUiMessagesProvider> remoteUiMessagesProvider,
      Provider<LocalizationProvider> localizationProvider) {
    return new VoiceRecordingFragment_MembersInjector(snackbarObserverProvider, remoteUiMessagesProvider, localizationProvider);
  }

  @Override
  public void injectMembers(VoiceRecordingFragment instance) {
    // get runs per injection, so unscoped bindings give each fragment a separate instance.
    RootFragment_MembersInjector.injectSnackbarObserver(instance, snackbarObserverProvider.get());
    RootFragment_MembersInjector.injectRemoteUiMessagesProvider(instance, remoteUiMessagesProvider.get());
    injectLocalizationProvider(instance, localizationProvider.get());
  }

  // Static so the single field write can be reused without an injector object; the fragment's
  // localizationProvider field must not be private for this line to compile.
  public static void injectLocalizationProvider(VoiceRecordingFragment instance,
      LocalizationProvider localizationProvider) {
    instance.localizationProvider = localizationProvider;
  }
}
