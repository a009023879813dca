/*
 * Declares the entry point that injects a VoiceRecordingFragment's members.
 */
package ru.ixberix.migrant.feature.biometria.ui.voice.voiceRecording;

public interface VoiceRecordingFragment_GeneratedInjector {
  void injectVoiceRecordingFragment(VoiceRecordingFragment voiceRecordingFragment);
}
