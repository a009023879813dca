/*
 * Supplies the constant true flag that KeyModule contributes for VoiceInitialViewModel; get boxes
 * it to Boolean.
 */
package ru.ixberix.migrant.feature.biometria.ui.voice.voiceInitial;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class VoiceInitialViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  // Returns one shared instance, which is built when InstanceHolder is first initialized; the
  // factory holds no state.
  public static VoiceInitialViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  @SuppressWarnings("KotlinInternal")
  public static boolean provide() {
    // Delegates so the flag's value is defined only in KeyModule.
    return VoiceInitialViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final VoiceInitialViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new VoiceInitialViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
