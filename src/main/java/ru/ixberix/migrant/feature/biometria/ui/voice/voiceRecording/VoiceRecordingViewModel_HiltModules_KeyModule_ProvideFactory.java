/*
 * Supplies the constant true flag that KeyModule contributes for VoiceRecordingViewModel; get
 * boxes it to Boolean.
 */
package ru.ixberix.migrant.feature.biometria.ui.voice.voiceRecording;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class VoiceRecordingViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  // Returns one shared instance, which is created when InstanceHolder is first initialized; the
  // factory holds no state.
  public static VoiceRecordingViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  @SuppressWarnings("KotlinInternal")
  public static boolean provide() {
    // Delegates so that the flag's value is defined only in KeyModule.
    return VoiceRecordingViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final VoiceRecordingViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new VoiceRecordingViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
