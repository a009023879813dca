/*
 * Provides a VoiceRecManager built from a Context by
 * BiometriaModule.Companion.provideVoiceRecManager, resolving the Context only when get is called.
 */
package ru.ixberix.migrant.feature.biometria.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.ixberix.migrant.feature.biometria.camera.voice.VoiceRecManager;

public final class BiometriaModule_Companion_ProvideVoiceRecManagerFactory implements Factory<VoiceRecManager> {
  private final Provider<Context> contextProvider;

  public BiometriaModule_Companion_ProvideVoiceRecManagerFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public VoiceRecManager get() {
    // The Context is fetched again on each call, and the module method runs each time.
    return provideVoiceRecManager(contextProvider.get());
  }

  public static BiometriaModule_Companion_ProvideVoiceRecManagerFactory create(
      Provider<Context> contextProvider) {
    return new BiometriaModule_Companion_ProvideVoiceRecManagerFactory(contextProvider);
  }

  public static VoiceRecManager provideVoiceRecManager(Context context) {
    // Turns a null manager into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(BiometriaModule.Companion.provideVoiceRecManager(context));
  }
}
