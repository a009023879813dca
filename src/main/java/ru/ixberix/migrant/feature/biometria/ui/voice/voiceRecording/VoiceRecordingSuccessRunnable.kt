/*
 * Advances the three-step voice recording screen after one recording finishes. Depending on the
 * state captured at construction, it marks that step done with its check mark, colors the next
 * step blue, moves the view model's currentRecordStep forward and calls setCurrentInitial. The
 * three checks are separate ifs, but they all compare one fixed state, so at most one branch runs
 * per call. After the third step currentRecordStep becomes FullVoiceSending.
 */
package ru.ixberix.migrant.feature.biometria.ui.voice.voiceRecording

import androidx.core.view.isGone
import androidx.core.view.isVisible
import ru.ixberix.migrant.feature.biometria.databinding.FragmentBiometriaVoiceRecordingBinding
import ru.obvera.uikit.R

// Отмечает завершённую запись и переводит экран на следующий шаг
class VoiceRecordingSuccessRunnable(
    private val state: VoiceRecordingViewModel.VoiceRecordingUIState,
    private val binding: FragmentBiometriaVoiceRecordingBinding,
    private val fragment: VoiceRecordingFragment
) : Runnable {
    /**
     * state is fixed when the runnable is built, so a delayed run acts on that state and not on
     * the view model's current step.
     */
    override fun run() {
        // First step: its progress indicator and text are hidden, the first check mark is shown,
        // and step two's text and indicator turn blue.
        if (state == VoiceRecordingViewModel.VoiceRecordingUIState.FirstRecordInitial) {
            binding.vsiProgressIndicator.isGone = true
            binding.vsiProgressText1.isGone = true
            binding.fbvrOk1.isVisible = true
            fragment.viewModel.currentRecordStep =
                VoiceRecordingViewModel.VoiceRecordingUIState.SecondRecordInitial
            binding.vsiProgressText2.setTextColor(fragment.requireContext().getColor(R.color.blue))
            binding.vsiProgressIndicator2.setIndicatorColor(
                fragment.requireContext().getColor(
                    R.color.blue
                )
            )
            fragment.viewModel.setCurrentInitial()
        }

        // Second step follows the same pattern, moving currentRecordStep to ThirdRecordInitial and
        // coloring step three blue.
        if (state == VoiceRecordingViewModel.VoiceRecordingUIState.SecondRecordInitial) {
            fragment.viewModel.currentRecordStep =
                VoiceRecordingViewModel.VoiceRecordingUIState.ThirdRecordInitial
            binding.vsiProgressIndicator2.isGone = true
            binding.vsiProgressText2.isGone = true
            binding.fbvrOk2.isVisible = true
            binding.vsiProgressText3.setTextColor(
                fragment.requireContext().getColor(
                    R.color.blue
                )
            )
            binding.vsiProgressIndicator3.setIndicatorColor(
                fragment.requireContext().getColor(
                    R.color.blue
                )
            )
            fragment.viewModel.setCurrentInitial()
        }

        // Final step: there is no later step to color, so divider2 turns green instead.
        if (state == VoiceRecordingViewModel.VoiceRecordingUIState.ThirdRecordInitial) {
            binding.divider2.setBackgroundResource(ru.ixberix.migrant.feature.biometria.R.drawable.delimiter_background_green)
            binding.vsiProgressIndicator3.isGone = true
            binding.vsiProgressText3.isGone = true
            binding.fbvrOk3.isVisible = true
            fragment.viewModel.currentRecordStep = VoiceRecordingViewModel.VoiceRecordingUIState.FullVoiceSending
            fragment.viewModel.setCurrentInitial()
        }
        // Hides the loading overlay for any state, including one that matches none of the branches
        // above.
        with(binding) { loading.root.isGone = true }
    }
}
