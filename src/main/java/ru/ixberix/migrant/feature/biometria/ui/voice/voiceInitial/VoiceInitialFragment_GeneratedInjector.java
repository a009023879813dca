/*
 * Declares the entry point that injects a VoiceInitialFragment's members.
 */
package ru.ixberix.migrant.feature.biometria.ui.voice.voiceInitial;

public interface VoiceInitialFragment_GeneratedInjector {
  void injectVoiceInitialFragment(VoiceInitialFragment voiceInitialFragment);
}
