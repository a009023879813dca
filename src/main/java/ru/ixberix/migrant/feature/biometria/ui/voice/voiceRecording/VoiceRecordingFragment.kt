/*
 * Runs the voice-recording step of a biometrics flow. It shows a numbers animation, lets the user
 * record and play back the saved record, and then shows the sending, success and error screens.
 * The view model owns the flow: observeViewModel collects its dialog and uiState flows, and the
 * internal show and state methods rebuild the visible layout for each state. A single MediaPlayer
 * field and the isPlaying flag track playback of viewModel.recordPath. The player is replaced
 * before each new playback and released in onDestroy.
 */
package ru.ixberix.migrant.feature.biometria.ui.voice.voiceRecording

import android.media.MediaPlayer
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.activity.addCallback
import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import dagger.hilt.android.AndroidEntryPoint
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.launch
import ru.ixberix.migrant.core.common.uiConfigs.Refreshable
import ru.ixberix.migrant.core.localization.domain.api.LocalizationProvider
import ru.ixberix.migrant.core.localization.domain.api.LocalizedStrings
import ru.ixberix.migrant.feature.biometria.R
import ru.ixberix.migrant.feature.biometria.databinding.FragmentBiometriaVoiceRecordingBinding
import ru.ixberix.migrant.feature.biometria.extentions.LottieAnimationHolder
import ru.ixberix.migrant.feature.biometria.extentions.setAnimation
import ru.ixberix.migrant.feature.errors.errorUpdate.ErrorUpdateWidgetFragment

/**
 * Also implements Refreshable, so a refresh request from outside is turned into a new
 * viewModel.sendingData() call.
 */
@AndroidEntryPoint
class VoiceRecordingFragment :
    Hilt_VoiceRecordingFragment<FragmentBiometriaVoiceRecordingBinding, VoiceRecordingViewModel>(
        FragmentBiometriaVoiceRecordingBinding::inflate
    ),
    Refreshable {

    @Inject
    lateinit var localizationProvider: LocalizationProvider

    public override val viewModel: VoiceRecordingViewModel by viewModels()

    override fun localizationProvider(): LocalizationProvider = localizationProvider

    /**
     * True from the moment playback starts until it completes, the user stops it or the record
     * fails to load. It decides whether a play tap starts or stops playback, and whether onDestroy
     * must stop the player before releasing it.
     */
    var isPlaying = false
    /**
     * Created eagerly, then replaced in bindViews and before each new playback, because a released
     * MediaPlayer cannot be prepared again. Set to null in onDestroy after release.
     */
    private var mPlayer: MediaPlayer? = MediaPlayer()

    /**
     * Fills the error panel with the re-record texts for a too-noisy recording. Other screens such
     * as showBiometriaSendingFail and showRecordFailure overwrite these texts when they reuse the
     * same panel.
     */
    override fun processLocalization(localizedStrings: LocalizedStrings) {
        withViewBinding {
            with(fsrClError) {
                fsiLavCartoon.setImageResource(R.drawable.ic_rerecord_voice_error)
                fsiTvTakeSelfie.text = localizedStrings.get("re_record_voice")
                fsiTvDescription.text = localizedStrings.get("too_noisy")
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The callback is enabled and tied to this fragment's lifecycle, so it always consumes the
        // back press. While recording has started or the record is being sent, the press is
        // swallowed and nothing happens. In any other state it closes through the view model.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            if (viewModel.uiState.value != VoiceRecordingViewModel.VoiceRecordingUIState.RecordSending &&
                viewModel.uiState.value != VoiceRecordingViewModel.VoiceRecordingUIState.RecordStarted
            ) {
                viewModel.close(localizedStrings)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Resets the animation to its first frame and hides the play button. It also swaps in a fresh
     * player, so a rebuilt view never reuses a player from an earlier binding.
     */
    override fun FragmentBiometriaVoiceRecordingBinding.bindViews() {

        setNumbersAnimation(R.string.lottie_voice_forward)
        tvDescription.text = localizedStrings?.get("press_button_and_speak")

        val btn = playBtn
        btn.isVisible = false
        mPlayer?.release()
        mPlayer = MediaPlayer()
        // When nothing is playing, the previous player may already be released by completion or by
        // a stop, so a new one is created first. playAndStop then starts playback, or stops it if
        // it is running. A null recordPath is passed on as an empty string.
        playBtn.setOnClickListener {
            if (!isPlaying) {
                mPlayer?.release()
                mPlayer = MediaPlayer()
            }
            playAndStop(mPlayer, btn, viewModel.recordPath ?: "")
        }

        crossClose.setOnClickListener { viewModel.close(localizedStrings) }

    }


    /**
     * Toggles playback on the player it is given. The completion listener is set on every call, so
     * a natural end restores the play icon, clears the flag and releases that player. A stop tap
     * does the same by hand, after calling stop().
     */
    private fun playAndStop(mPlayer: MediaPlayer?, btn: ImageView, record: String) {
        withViewBinding {
            mPlayer?.setOnCompletionListener {
                isPlaying = false
                btn.setImageResource(R.drawable.ic_play)
                mPlayer.release()
            }

            if (!isPlaying) {
                btn.setImageResource(R.drawable.ic_stop)
                try {
                    // The flag is set before prepare and start so that a second tap during
                    // playback takes the stop branch. The catch block resets the flag if loading
                    // fails.
                    isPlaying = true
                    mPlayer?.setDataSource(record)
                    mPlayer?.prepare()
                    mPlayer?.start()
                } catch (e: IOException) {
                    // a record that cannot be played is silently skipped
                    isPlaying = false
                    btn.setImageResource(R.drawable.ic_play)
                }
            } else {
                isPlaying = false
                btn.setImageResource(R.drawable.ic_play)
                mPlayer?.stop()
                mPlayer?.release()
            }
        }
    }

    /**
     * Loads the animation and leaves it paused on frame 0. The record button in stateForRecButton
     * sets frame 0 again when recording starts.
     */
    internal fun setNumbersAnimation(@StringRes animId: Int) {
        withViewBinding {
            numbersAnimation.setAnimation(LottieAnimationHolder(animId))
            numbersAnimation.pauseAnimation()
            numbersAnimation.setFrame(0)
        }
    }

    /**
     * Returns to the plain recording layout. It hides the error panel, the error widget and the
     * loading overlay, clears the button spinner that showLoading turned on, and re-enables the
     * cross that showLoading disabled.
     */
    internal fun defaultUiState() {
        withViewBinding {
            fsrClError.fsiSbToMain.isVisible = false
            crossClose.isEnabled = true
            fsrClError.root.isVisible = false
            fhlFbsrErrorWidget.isVisible = false
            fsiClRoot.isVisible = true
            loading.root.isVisible = false
            fbvrPbStartOrSendRecord.isLoading = false
            fbvrPbStartOrSendRecord.progressView.isVisible = false
        }
    }


    /**
     * Each flow is collected in its own coroutine, so a suspended collection of one flow does not
     * hold up the other. Both coroutines belong to viewLifecycleOwner and end when the view is
     * destroyed.
     */
    override fun observeViewModel() {
        withViewBinding {
            val binding = this
            // Dialogs and the recording states are handled in ObserveDialogs.kt and
            // ObserveStates.kt, both collected while the view is at least STARTED.
            viewLifecycleOwner.lifecycleScope.launch {
                observeDialogs(viewLifecycleOwner, Lifecycle.State.STARTED, viewModel.dialog)
            }
            viewLifecycleOwner.lifecycleScope.launch {
                observeStates(viewLifecycleOwner, Lifecycle.State.STARTED, viewModel.uiState, binding)
            }
        }
        super.observeViewModel()
    }

    /**
     * Switches to the error panel for a failed biometrics send. Retake restarts the whole capture
     * through toRetakeAll, the secondary button closes, and the panel's own cross is hidden.
     */
    internal fun showBiometriaSendingFail() {
        withViewBinding {
            loading.root.isVisible = false
            fsiClRoot.isVisible = false
            fsrClError.root.isVisible = true
            fsrClError.fsiLavCartoon.setImageResource(R.drawable.ic_bio_error)
            fsrClError.fsiTvTakeSelfie.text = localizedStrings?.get("retake_photo_and_voices")
            fsrClError.fsiTvDescription.text = localizedStrings?.get("follow_instructions")
            fsrClError.fsiPbRetakeSelfie.isEnabled = true
            fsrClError.crossClose.isVisible = false
            fsrClError.fsiPbRetakeSelfie.text = localizedStrings?.get("retake")
            fsrClError.fsiSbToMain.setText(localizedStrings?.get("go_to_main"))
            fsrClError.fsiSbToMain.setOnClickListener { viewModel.close(localizedStrings) }
            fsrClError.fsiSbToMain.isVisible = true
            fsrClError.fsiPbRetakeSelfie.setOnClickListener { viewModel.toRetakeAll() }
        }
    }

    /**
     * Marks the third step as done: a green divider, and a checkmark in place of its indicator and
     * text. It then shows the loading overlay with a spinner. Each space in the message becomes a
     * line separator, so "a b c" is drawn as three lines.
     */
    internal fun showBiometriaSending() {
        withViewBinding {
            divider2.setBackgroundResource(R.drawable.delimiter_background_green)
            vsiProgressIndicator3.isVisible = false
            vsiProgressText3.isVisible = false
            fbvrOk3.isVisible = true
            fsiClRoot.isVisible = true
            fbvrPbStartOrSendRecord.isClickable = false
            loading.root.isVisible = true
            loading.vblodProgress.isVisible = true
            loading.fbvrOk.isVisible = false
            loading.vblodTvProgress.text = localizedStrings?.get("recording_sending")
                ?.replace(" ", System.lineSeparator())
        }
    }

    /**
     * Shows the final confirmation. The primary button first calls tapBioRegistrationSuccessOnmain
     * and only then navigates with toMain.
     */
    internal fun showBiometriaSuccess() {
        withViewBinding {
            fsiClRoot.isVisible = false
            fsrClError.root.isVisible = true
            fsrClError.crossClose.isVisible = false
            loading.root.isVisible = false
            fsrClError.fsiLavCartoon.setImageResource(R.drawable.ic_biometria_done)
            fsrClError.fsiPbRetakeSelfie.text = localizedStrings?.get("go_to_main")
            fsrClError.fsiTvTakeSelfie.text = localizedStrings?.get("data_sent_for_verification")
            fsrClError.fsiTvDescription.text = localizedStrings?.get("status_update_hint")
            fsrClError.fsiSbToMain.isVisible = false
            fsrClError.fsiPbRetakeSelfie.setOnClickListener {
                viewModel.tapBioRegistrationSuccessOnmain()
                viewModel.toMain()
            }
        }
    }

    /**
     * Resets the three-step progress header to its starting look. All indicators are shown and all
     * checkmarks hidden. Step 1's text is blue, steps 2 and 3 are gray, and both dividers use the
     * default background.
     */
    internal fun stateForFirstInitial() {
        withViewBinding {
            vsiProgressIndicator.isVisible = true
            vsiProgressIndicator2.isVisible = true
            vsiProgressIndicator3.isVisible = true
            vsiProgressIndicator2.setIndicatorColor(
                requireContext().getColor(ru.obvera.uikit.R.color.gray_2)
            )
            fbvrOk1.isVisible = false

            fbvrOk2.isVisible = false

            fbvrOk3.isVisible = false
            vsiProgressText1.isVisible = true

            vsiProgressText2.isVisible = true

            vsiProgressText3.isVisible = true

            vsiProgressText1.setTextColor(requireContext().getColor(ru.obvera.uikit.R.color.blue))

            vsiProgressText2.setTextColor(requireContext().getColor(ru.obvera.uikit.R.color.gray_2))

            vsiProgressText3.setTextColor(requireContext().getColor(ru.obvera.uikit.R.color.gray_2))
            vsiProgressIndicator3.setIndicatorColor(
                requireContext().getColor(ru.obvera.uikit.R.color.gray_2)
            )

            divider2.setBackgroundResource(R.drawable.delimiter_background)

            divider1.setBackgroundResource(R.drawable.delimiter_background)
        }
    }

    /**
     * Arms the record button. A tap rewinds the animation, starts recording, swaps the hint text
     * and hides the button. It then calls startTimer with the withViewBinding receiver.
     */
    internal fun stateForRecButton() {
        withViewBinding {
            fbvrPbStartOrSendRecord.isClickable = true
            tvDescription.text = localizedStrings?.get("press_button_and_speak")
            tvDescription.isVisible = true
            fbvrPbStartOrSendRecord.text = localizedStrings?.get("start_recording")
            fbvrPbStartOrSendRecord.setOnClickListener {
                numbersAnimation.setFrame(0)
                viewModel.startRec()
                tvDescription.text = localizedStrings?.get("say_numbers")
                fbvrPbStartOrSendRecord.isVisible = false
                viewModel.startTimer(this)
            }
        }
    }

    /**
     * Replaces the error widget container's content with a new ErrorUpdateWidgetFragment. Because
     * of replace, repeated calls swap the widget instead of stacking copies. The to-main button
     * shows only when isToMain is true.
     */
    internal fun showErrorWidget(isToMain: Boolean) {
        withViewBinding {
            fsiClRoot.isVisible = false
            fhlFbsrErrorWidget.isVisible = true
            childFragmentManager.beginTransaction().apply {
                replace(
                    fhlFbsrErrorWidget.id,
                    ErrorUpdateWidgetFragment().apply {
                        arguments = bundleOf(
                            "show_Back_arrow" to false,
                            "show_Back_cross" to true,
                            "close_error_fragment" to false,
                            "show_to_main_button" to isToMain
                        )
                    }
                )
            }.commit()
        }
    }

    /**
     * The isSwipeRefresh argument is ignored, so every refresh re-sends the data.
     */
    override fun onRefresh(isSwipeRefresh: Boolean?) {
        viewModel.sendingData()
    }

    /**
     * Shows the re-record panel in one of two modes. With true, the title is "retake_all_voices",
     * openScreenBioRegistrationRewriteAll is called, the to-main button shows, the cross hides,
     * and retake calls setCurrentInitial(false, true). With false, the title is "re_record_voice",
     * the cross shows, the to-main button hides, and retake calls setCurrentInitial(true, false).
     */
    internal fun showRecordFailure(isRewriteAllFailure: Boolean) {
        withViewBinding {
            fsiClRoot.isVisible = false
            fsrClError.fsiPbRetakeSelfie.text = localizedStrings?.get("re_record")
            fsrClError.root.isVisible = true
            fsrClError.fsiLavCartoon.setImageResource(R.drawable.ic_rerecord_voice_error)
            fsrClError.fsiTvTakeSelfie.text = if (isRewriteAllFailure) {
                localizedStrings?.get("retake_all_voices")
            } else {
                localizedStrings?.get("re_record_voice")
            }
            if (isRewriteAllFailure) viewModel.openScreenBioRegistrationRewriteAll()
            fsrClError.fsiSbToMain.isVisible = isRewriteAllFailure
            fsrClError.crossClose.isVisible = !isRewriteAllFailure
            fsrClError.crossClose.setOnClickListener { viewModel.close(localizedStrings) }
            fsrClError.fsiSbToMain.setOnClickListener { viewModel.close(localizedStrings) }
            fsrClError.fsiPbRetakeSelfie.setOnClickListener {
                viewModel.setCurrentInitial(!isRewriteAllFailure, isRewriteAllFailure)
            }
        }
    }

    /**
     * Puts a spinner on the record button and disables the cross until defaultUiState turns it
     * back on.
     */
    fun showLoading() {
        withViewBinding {
            fbvrPbStartOrSendRecord.isLoading = true
            fbvrPbStartOrSendRecord.progressView.isVisible = true
            crossClose.isEnabled = false
        }
    }


    /**
     * Calls openScreenSuccess and shows the "preaccepted" checkmark overlay, then branches on
     * state. FullVoiceSending keeps the overlay up and schedules nothing. Any state other than
     * BiometriaSending or FullVoiceSending hands off to VoiceRecordingSuccessRunnable after 2000
     * ms.
     */
    fun showSuccess(
        state: VoiceRecordingViewModel.VoiceRecordingUIState
    ) {
        viewModel.openScreenSuccess()

        withViewBinding {
            fbvrPbStartOrSendRecord.isClickable = false

            loading.root.isVisible = true
            loading.vblodProgress.isVisible = false
            loading.fbvrOk.isVisible = true
            loading.vblodTvProgress.text = localizedStrings?.get("recording_preaccepted")
                ?.replace(" ", System.lineSeparator())

            if (state == VoiceRecordingViewModel.VoiceRecordingUIState.BiometriaSending) {
                // The "preaccepted" confirmation stays on screen for 2 seconds before the overlay
                // switches to the biometrics sending progress and the result is requested.
                loading.root.postDelayed({
                    showBiometriaSending()
                    viewModel.biometriaFullSend()
                }, 2000L)
            } else {
                if (state == VoiceRecordingViewModel.VoiceRecordingUIState.FullVoiceSending) {
                    loading.root.isVisible = true
                } else {
                    // The runnable receives the state, the withViewBinding receiver and this
                    // fragment.
                    loading.root.postDelayed(
                        VoiceRecordingSuccessRunnable(state, this, this@VoiceRecordingFragment),
                        2000L
                    )
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Stops recording and clears the view model's data before handling the player, so recording
     * ends even if playback is still running.
     */
    override fun onDestroy() {
        super.onDestroy()
        viewModel.stopRec()
        viewModel.clearData()
        // A player still playing is stopped first. The held player is then released and dropped.
        if (isPlaying) {
            isPlaying = false
            mPlayer?.stop()
        }
        mPlayer?.release()
        mPlayer = null
    }

    /**
     * Goes straight to main, while onCrossClick goes through close with the current localized
     * strings.
     */
    override fun toCustomClose() {
        viewModel.toMain()
    }

    override fun onCrossClick() {
        viewModel.close(localizedStrings)
    }
}
