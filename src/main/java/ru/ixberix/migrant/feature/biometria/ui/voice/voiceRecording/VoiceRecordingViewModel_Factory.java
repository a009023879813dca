/*
 * Builds VoiceRecordingViewModel instances for injection from seven stored providers, covering an
 * Android Context, shared dependencies, analytics, navigation, biometric upload, voice recording
 * and result lookup. get resolves each provider once, in constructor order, and hands the values
 * to newInstance, which calls the view model's constructor. create only stores the providers, so
 * nothing is looked up until get runs.
 */
package ru.ixberix.migrant.feature.biometria.ui.voice.voiceRecording;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.ixberix.migrant.core.common.BaseDependencies;
import ru.ixberix.migrant.feature.biometria.camera.voice.VoiceRecManager;
import ru.ixberix.migrant.feature.biometria.navigation.BiometriaRouter;
import ru.ixberix.migrant.feature.biometria.usecase.GetBioResult;
import ru.ixberix.migrant.feature.biometria.usecase.PostSelfieOrVoiceBiometriaUseCase;
import ru.obvera.analytics.AnalyticsManager;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class VoiceRecordingViewModel_Factory implements Factory<VoiceRecordingViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<BaseDependencies> baseDependenciesProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<BiometriaRouter> routerProvider;

  // Holds the PostSelfieOrVoiceBiometriaUseCase provider whose value newInstance passes as
  // saveVoiceUseCase.
  private final Provider<PostSelfieOrVoiceBiometriaUseCase> saveVoiceUseCaseProvider;

  // Provider for the VoiceRecManager, passed sixth to the constructor.
  private final Provider<VoiceRecManager> voiceRecordinRecManagerProvider;

  private final Provider<GetBioResult> bioResultUseCaseProvider;

  public VoiceRecordingViewModel_Factory(Provider<Context> contextProvider,
      Provider<BaseDependencies> baseDependenciesProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<BiometriaRouter> routerProvider,
      Provider<PostSelfieOrVoiceBiometriaUseCase> saveVoiceUseCaseProvider,
      Provider<VoiceRecManager> voiceRecordinRecManagerProvider,
      Provider<GetBioResult> bioResultUseCaseProvider) {
    this.contextProvider = contextProvider;
    this.baseDependenciesProvider = baseDependenciesProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.routerProvider = routerProvider;
    this.saveVoiceUseCaseProvider = saveVoiceUseCaseProvider;
    this.voiceRecordinRecManagerProvider = voiceRecordinRecManagerProvider;
    this.bioResultUseCaseProvider = bioResultUseCaseProvider;
  }

  // Each call resolves all seven providers in order, so two view models share a dependency only
  // when its binding is scoped. If any provider throws, construction stops before the constructor
  // runs.
  @Override
  public VoiceRecordingViewModel get() {
    return newInstance(contextProvider.get(), baseDependenciesProvider.get(), analyticsManagerProvider.get(), routerProvider.get(), saveVoiceUseCaseProvider.get(), voiceRecordinRecManagerProvider.get(), bioResultUseCaseProvider.get());
  }

  // Only wraps the constructor; holding providers instead of values lets the dependencies be
  // looked up late, when get is called.
  public static VoiceRecordingViewModel_Factory create(Provider<Context> contextProvider,
      Provider<BaseDependencies> baseDependenciesProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<BiometriaRouter> routerProvider,
      Provider<PostSelfieOrVoiceBiometriaUseCase> saveVoiceUseCaseProvider,
      Provider<VoiceRecManager> voiceRecordinRecManagerProvider,
      Provider<GetBioResult> bioResultUseCaseProvider) {
    return new VoiceRecordingViewModel_Factory(contextProvider, baseDependenciesProvider, analyticsManagerProvider, routerProvider, saveVoiceUseCaseProvider, voiceRecordinRecManagerProvider, bioResultUseCaseProvider);
  }

  // Static so a caller that already holds resolved values can build the view model without
  // providers; the arguments go to the constructor in the same order.
  public static VoiceRecordingViewModel newInstance(Context context,
      BaseDependencies baseDependencies, AnalyticsManager analyticsManager, BiometriaRouter router,
      PostSelfieOrVoiceBiometriaUseCase saveVoiceUseCase, VoiceRecManager voiceRecordinRecManager,
      GetBioResult bioResultUseCase) {
    return new VoiceRecordingViewModel(context, baseDependencies, analyticsManager, router, saveVoiceUseCase, voiceRecordinRecManager, bioResultUseCase);
  }
}
