/*
 * Wraps the generated binding's inflate method as a function object taking an inflater, an
 * optional parent and an attach flag, delegating every call to it.
 */
package ru.ixberix.migrant.feature.biometria.ui.voice.voiceRecording

import android.view.LayoutInflater
import android.view.ViewGroup
import ru.ixberix.migrant.feature.biometria.databinding.FragmentBiometriaVoiceRecordingBinding

private object VoiceRecordingBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentBiometriaVoiceRecordingBinding
    by FragmentBiometriaVoiceRecordingBinding::inflate
