/*
 * Drives the voice recording screen from a stream of UI states, collecting it only while the owner
 * is at least in minState. For each state, defaultUiState runs first and the matching branch then
 * changes the binding. Several branches also call back into the view model to stop, send or fully
 * submit the recording.
 */
package ru.ixberix.migrant.feature.biometria.ui.voice.voiceRecording

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import ru.ixberix.migrant.feature.biometria.R
import ru.ixberix.migrant.feature.biometria.databinding.FragmentBiometriaVoiceRecordingBinding
import ru.ixberix.migrant.feature.biometria.ui.voice.voiceRecording.VoiceRecordingViewModel.VoiceRecordingUIState

internal suspend fun VoiceRecordingFragment.observeStates(
    owner: LifecycleOwner,
    minState: Lifecycle.State,
    flow: Flow<VoiceRecordingUIState>,
    binding: FragmentBiometriaVoiceRecordingBinding,
) {
    owner.repeatOnLifecycle(minState) {
        flow.collect { uiState ->
            defaultUiState()

            when (uiState) {
                // The three initial states differ in the numbers animation they load and in how
                // many progress dividers they recolour.
                VoiceRecordingUIState.FirstRecordInitial -> {
                    viewModel.openScreenVoiceDirection()
                    setNumbersAnimation(R.string.lottie_voice_forward)

                    stateForFirstInitial()

                    stateForRecButton()
                }

                VoiceRecordingUIState.SecondRecordInitial -> {
                    viewModel.openScreenVoiceDirection()
                    setNumbersAnimation(R.string.lottie_voice_backward)

                    stateForRecButton()

                    // The second step colours only the first divider; the third colours the first
                    // green and the second blue.
                    binding.divider1.setBackgroundResource(R.drawable.delimiter_background_blue)
                }

                VoiceRecordingUIState.ThirdRecordInitial -> {
                    viewModel.openScreenVoiceDirection()
                    setNumbersAnimation(R.string.lottie_voice_random)

                    stateForRecButton()

                    binding.divider1.setBackgroundResource(R.drawable.delimiter_background_green)
                    binding.divider2.setBackgroundResource(R.drawable.delimiter_background_blue)
                }

                VoiceRecordingUIState.RecordStarted -> {
                    binding.numbersAnimation.playAnimation()
                    // Hides the start button while recording; RecordFinished makes it visible
                    // again.
                    binding.fbvrPbStartOrSendRecord.visibility = View.GONE
                }

                VoiceRecordingUIState.RecordFinished -> {
                    viewModel.stopRec()

                    binding.playBtn.visibility = View.GONE
                    // If localizedStrings is null, the button text is set to null.
                    binding.fbvrPbStartOrSendRecord.text = localizedStrings?.get("send_recording")
                    binding.fbvrPbStartOrSendRecord.visibility = View.VISIBLE
                    // The same button is reused: its text and click listener now send the record
                    // instead.
                    binding.fbvrPbStartOrSendRecord.setOnClickListener {
                        viewModel.recordSending()
                    }
                }

                VoiceRecordingUIState.RecordSending -> showLoading()

                VoiceRecordingUIState.RecordSuccess -> showSuccess(viewModel.currentRecordStep)

                is VoiceRecordingUIState.RecordFailure -> showRecordFailure(uiState.rewriteAllVoices)

                is VoiceRecordingUIState.ServerFailure -> showErrorWidget(uiState.isToMain)

                // Calls the same recordSending as the send button, but without a tap.
                VoiceRecordingUIState.FullVoiceSending -> viewModel.recordSending()

                VoiceRecordingUIState.BiometriaSendingFail -> showBiometriaSendingFail()

                // The sending view is shown before biometriaFullSend is called.
                VoiceRecordingUIState.BiometriaSending -> {
                    showBiometriaSending()

                    viewModel.biometriaFullSend()
                }

                VoiceRecordingUIState.BiometriaSendingSuccess -> showBiometriaSuccess()
            }
        }
    }
}
