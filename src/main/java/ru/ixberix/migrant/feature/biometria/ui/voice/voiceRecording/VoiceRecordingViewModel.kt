/*
 * Runs a voice biometrics flow with three takes (direct, reverse and random). Each take is
 * recorded into a WAV file in the cache directory and uploaded on its own. After the third upload
 * succeeds, the three files are mixed into one recording, that is uploaded too, and a final result
 * request follows. currentRecordStep records which take is active and is read by startRec,
 * startTimer, recordSending and every analytics helper. Within this class it only moves from the
 * third take to FullVoiceSending and then to BiometriaSending, or back to the first take when the
 * full upload is rejected. Screens follow the states emitted through the UDFDelegate, and
 * errorStates decides whether a retry repeats a take upload or the final result request.
 */
package ru.ixberix.migrant.feature.biometria.ui.voice.voiceRecording

import android.content.Context
import android.os.CountDownTimer
import android.view.View

import androidx.lifecycle.viewModelScope

import com.google.android.material.progressindicator.CircularProgressIndicator

import dagger.hilt.android.qualifiers.ApplicationContext

import java.io.File
import java.io.IOException

import javax.inject.Inject

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

import ru.ixberix.migrant.core.common.BaseDependencies
import ru.ixberix.migrant.core.common.BaseViewModel
import ru.ixberix.migrant.core.common.dialogs.Dialogable
import ru.ixberix.migrant.core.common.dialogs.showAlertDialog
import ru.ixberix.migrant.core.localization.domain.api.LocalizedStrings
import ru.ixberix.migrant.core.network.error.ApiException
import ru.ixberix.migrant.feature.biometria.camera.voice.VoiceRecManager
import ru.ixberix.migrant.feature.biometria.databinding.FragmentBiometriaVoiceRecordingBinding
import ru.ixberix.migrant.feature.biometria.extentions.showStartCloseAlertDialog
import ru.ixberix.migrant.feature.biometria.navigation.BiometriaRouter
import ru.ixberix.migrant.feature.biometria.network.BioCollectingElement
import ru.ixberix.migrant.feature.biometria.network.BioCollectingElementWithMetaData
import ru.ixberix.migrant.feature.biometria.network.BioMetricsVoiceDirectly
import ru.ixberix.migrant.feature.biometria.network.BioMetricsVoiceFull
import ru.ixberix.migrant.feature.biometria.network.BioMetricsVoiceRandom
import ru.ixberix.migrant.feature.biometria.network.BioMetricsVoiceReverse
import ru.ixberix.migrant.feature.biometria.network.BiometriaMetrics
import ru.ixberix.migrant.feature.biometria.network.PostBiometriaBody
import ru.ixberix.migrant.feature.biometria.usecase.GetBioResult
import ru.ixberix.migrant.feature.biometria.usecase.PostSelfieOrVoiceBiometriaUseCase
import ru.ixberix.migrant.utils.Event
import ru.ixberix.migrant.utils.extensions.currentTime
import ru.ixberix.migrant.utils.udf.UDFDelegate
import ru.ixberix.migrant.utils.udf.UDFDelegateImpl
import ru.ixberix.migrant.utils.udf.UIStateBase
import ru.obvera.analytics.AnalyticsManager
import ru.obvera.analytics.metrics.Ruid_bioMetrics

/**
 * The view model keeps the UI state in a UDFDelegateImpl that starts at FirstRecordInitial, and it
 * shows dialogs through the Dialogable contract.
 */
class VoiceRecordingViewModel @Inject constructor(
    @ApplicationContext var context: Context,
    baseDependencies: BaseDependencies,
    private val analyticsManager: AnalyticsManager,
    private val router: BiometriaRouter,
    val saveVoiceUseCase: PostSelfieOrVoiceBiometriaUseCase,
    val voiceRecordinRecManager: VoiceRecManager,
    val bioResultUseCase: GetBioResult
) : BaseViewModel(baseDependencies), Dialogable,
    UDFDelegate<VoiceRecordingViewModel.VoiceRecordingUIState> by UDFDelegateImpl<VoiceRecordingViewModel.VoiceRecordingUIState>(
        VoiceRecordingUIState.FirstRecordInitial
    ) {

    /**
     * Holds the absolute path of the file being recorded, or of the mixed file once the third take
     * succeeds; this class writes it but does not read it.
     */
    var recordPath: String? = null

    /**
     * Chooses what sendingData repeats. Only a failed biometriaFullSend sets it to ResendFullBio,
     * and nothing in this class sets it back.
     */
    var errorStates: UpdateErrorStates = UpdateErrorStates.ResendRecordError

    sealed interface UpdateErrorStates {
        data object ResendFullBio : UpdateErrorStates
        data object ResendRecordError : UpdateErrorStates
    }

    /**
     * Set to the take being recorded. The first-to-second and second-to-third moves are made
     * outside this class through this public var.
     */
    var currentRecordStep: VoiceRecordingUIState = VoiceRecordingUIState.FirstRecordInitial

    /**
     * Timestamps from currentTime(): startRec sets each start value and recordSending sets the
     * matching end value. The full upload sends all six together.
     */
    var startDirection: String = ""
    var endDirection: String = ""
    var startReverse: String = ""
    var endReverse: String = ""
    var startRandom: String = ""
    var endRandom: String = ""

    /**
     * Starts as Event(false) and is exposed only as the read-only fullScreenExitEvent.
     */
    private val _fullScreenExitEvent = MutableStateFlow(Event(false))

    /**
     * The Cyrillic constants are analytics modality names. The bs codes name the upload elements:
     * bs2 is the direct take, bs3 reverse, bs4 random and bs5 the mixed recording. The *_PATH
     * forms are appended to the cache directory path.
     */
    companion object {
        const val VOICE_JOINING = "голос_склейка"
        const val VOICE_MAIN_METRIC = "голос"


        const val VOICE_REVERSE = "голос_обратная"
        const val VOICE_ARBITRARY = "голос_произвольная"
        const val VOICE_DIRECT = "голос_прямая"

        const val BS5 = "bs5"
        const val BS5_WAV = "bs5.wav"
        const val BS5_WAV_PATH = "/bs5.wav"

        const val BS4 = "bs4"
        const val BS4_WAV = "bs4.wav"
        const val BS4_WAV_PATH = "/bs4.wav"

        const val BS3 = "bs3"
        const val BS3_WAV = "bs3.wav"
        const val BS3_WAV_PATH = "/bs3.wav"

        const val BS2 = "bs2"
        const val BS2_WAV = "bs2.wav"
        const val BS2_WAV_PATH = "/bs2.wav"


    }

    /**
     * Emits the same state the delegate was created with.
     */
    init {
        emitState(VoiceRecordingUIState.FirstRecordInitial)
    }

    val fullScreenExitEvent: StateFlow<Event<Boolean>> get() = _fullScreenExitEvent


    /**
     * Reports either the rewrite-all tap or the close tap, plus the break-alert screen when the
     * step has an analytics name. It then asks for confirmation. Confirming reports the break and
     * finishes the flow through the router, while the second callback does nothing, so cancelling
     * leaves the state unchanged.
     */
    fun close(localizedStrings: LocalizedStrings?, isFromAllRewrite: Boolean = false) {
        if(isFromAllRewrite){
            reportRewriteAllTap()
        }else{
            reportTapCloseEvent()
        }
        val postfix = getAnalyticsName(currentRecordStep)
        postfix?.let {
            report(
                Ruid_bioMetrics.openScreenBioBreakAlert(
                    postfix
                )
            )
        }
        showAlertDialog(
            showStartCloseAlertDialog(localizedStrings, {
                reportBioBreakEvent()
                router.finish()
            }, {

            })
        )
    }

    /**
     * Reports nothing when getAnalyticsName returns null for the current step.
     */
    private fun reportTapCloseEvent() {
        this.currentRecordStep?.let { state ->
            getAnalyticsName(state)?.let {
                report(
                    Ruid_bioMetrics.tapBioRegistrationVoiceClose(
                        it
                    )
                )
            }
        }
        return
    }

    private fun reportBioBreakEvent() {
        getAnalyticsName(currentRecordStep)?.let {
            report(Ruid_bioMetrics.eventBioBreak(bioModality = it))
        }
    }

    /**
     * Only the four take steps have names. Any other state, such as RecordSending or
     * BiometriaSending, returns null, and every caller then skips its report.
     */
    fun getAnalyticsName(state: VoiceRecordingUIState): String? = when (state) {
        VoiceRecordingUIState.FirstRecordInitial -> {
            VOICE_DIRECT
        }

        VoiceRecordingUIState.SecondRecordInitial -> {
            VOICE_REVERSE
        }

        VoiceRecordingUIState.ThirdRecordInitial -> {
            VOICE_ARBITRARY
        }

        VoiceRecordingUIState.FullVoiceSending -> {
            VOICE_JOINING
        }

        else -> null
    }


    /**
     * isFinished=false emits RecordStarted at once. true waits 800 ms before RecordFinished, so
     * the finished screen appears slightly after the timer ends.
     */
    fun firstRecordState(isFinished: Boolean = false) {
        viewModelScope.launch {
            if (!isFinished) {
                emitState(VoiceRecordingUIState.RecordStarted)
            } else {
                delay(800L)
                emitState(VoiceRecordingUIState.RecordFinished)
            }
        }
    }

    /**
     * Retry entry point: after a failed final result request it emits BiometriaSending again;
     * otherwise it repeats the current take upload.
     */
    fun sendingData() {
        when (errorStates) {
            UpdateErrorStates.ResendFullBio -> {
                emitState(VoiceRecordingUIState.BiometriaSending)
            }

            UpdateErrorStates.ResendRecordError -> {
                recordSending()
            }
        }
    }

    /**
     * Emits RecordSending, then uploads in a coroutine the file and timestamps that match
     * currentRecordStep. The three recorded takes upload their own file, and FullVoiceSending
     * uploads the mixed bs5 file. A third-take success calls this method again for the mixed file.
     */
    fun recordSending() {
        emitState(VoiceRecordingUIState.RecordSending)
        viewModelScope.launch {
            // The defaults are the direct take's file and metrics, so any step other than the four
            // known ones still uploads bs2.
            var file = File(context.cacheDir.path + BS2_WAV_PATH)
            var metrics: BiometriaMetrics = BioMetricsVoiceDirectly(startDirection, currentTime())
            if (currentRecordStep == VoiceRecordingUIState.FirstRecordInitial) {
                report(Ruid_bioMetrics.tapBioRegistrationVoiceSend(
                    VOICE_DIRECT
                ))
                file = File(context.cacheDir.path + BS2_WAV_PATH)
                // Ends the timing window at the moment of sending, not when recording stopped.
                endDirection = currentTime()
                metrics = BioMetricsVoiceDirectly(startDirection, endDirection)
            }

            // The element code and file name default to the direct take's values; the file and
            // metrics are set in the first-take branch.
            var code = BS2
            var fileName = BS2_WAV
            if (currentRecordStep == VoiceRecordingUIState.SecondRecordInitial) {
                report(Ruid_bioMetrics.tapBioRegistrationVoiceSend(
                    VOICE_REVERSE
                ))
                file = File(context.cacheDir.path + BS3_WAV_PATH)
                endReverse = currentTime()
                metrics = BioMetricsVoiceReverse(startReverse, endReverse)
                code = BS3
                fileName = BS3_WAV
            }

            if (currentRecordStep == VoiceRecordingUIState.ThirdRecordInitial) {
                report(Ruid_bioMetrics.tapBioRegistrationVoiceSend(
                    VOICE_ARBITRARY
                ))
                file = File(context.cacheDir.path + BS4_WAV_PATH)
                endRandom = currentTime()
                metrics = BioMetricsVoiceRandom(startRandom, endRandom)
                code = BS4
                fileName = BS4_WAV
            }
            if (currentRecordStep == VoiceRecordingUIState.FullVoiceSending) {
                report(Ruid_bioMetrics.tapBioRegistrationVoiceSend(
                    VOICE_JOINING
                ))
                // The full upload sends no new end timestamps; it reuses the three start/end pairs
                // captured for the separate takes.
                file = File(context.cacheDir.path + BS5_WAV_PATH)
                metrics =
                    BioMetricsVoiceFull(
                        startDirection,
                        endDirection,
                        startReverse,
                        endReverse,
                        startRandom,
                        endRandom
                    )
                code = BS5
                fileName = BS5_WAV
            }

            // The body carries an empty byte array; the audio goes in the file field.
            val fileBytes = byteArrayOf()
            // Marks only the mixed recording as the full voice upload.
            val lastPut = currentRecordStep == VoiceRecordingUIState.FullVoiceSending
            val collectingElement = BioCollectingElement(
                name = code,
                modality = "sound"
            )
            val collectingData = BioCollectingElementWithMetaData()
            val model = PostBiometriaBody(
                name = "bs",
                fileName = fileName,
                version = "test",
                checkType = "short",
                modality = "sound",
                bytes = fileBytes,
                dataMime = "audio/wav",
                bioCollectingBody = collectingElement,
                isFullVoice = lastPut,
                bioCollectingBodyWithMeta = collectingData,
                file = file,
                bioMetrics = metrics
            )

            // A successful call can still be a rejection: only response code "0" counts as
            // accepted.
            saveVoiceUseCase(model).onSuccess { resp ->
                errorTries = 0
                if (resp.code != "0") {
                    metricEventBkk(false, currentRecordStep)
                    metricOpenScreenRewrite(currentRecordStep)
                    // When the mixed recording is rejected, the step goes back to the first take
                    // and RecordFailure(true) asks for all voices to be recorded again. A rejected
                    // single take gives RecordFailure(false), so only that take is redone.
                    if (currentRecordStep == VoiceRecordingUIState.FullVoiceSending) {
                        currentRecordStep = VoiceRecordingUIState.FirstRecordInitial
                        emitState(VoiceRecordingUIState.RecordFailure(true))
                    } else {
                        emitState(VoiceRecordingUIState.RecordFailure(false))
                    }
                } else {
                    metricEventBkk(true, currentRecordStep)
                    // After the third take is accepted, mixAllAudio must run before the recursive
                    // call so that bs5.wav exists when the full upload reads it. Advancing the
                    // step first makes the recursive call take the FullVoiceSending branch.
                    if (currentRecordStep == VoiceRecordingUIState.ThirdRecordInitial) {
                        voiceRecordinRecManager.mixAllAudio()
                        recordPath = context.cacheDir.path + BS5_WAV_PATH
                        currentRecordStep = VoiceRecordingUIState.FullVoiceSending
                        recordSending()
                    } else if (currentRecordStep == VoiceRecordingUIState.FullVoiceSending) {
                        // Moving past FullVoiceSending stops getAnalyticsName from reporting for
                        // later events.
                        currentRecordStep = VoiceRecordingUIState.BiometriaSending
                        emitState(VoiceRecordingUIState.RecordSuccess)
                    } else {
                        emitState(VoiceRecordingUIState.RecordSuccess)
                    }
                }
            }.onFailure { error ->
                metricEventBkk(false, currentRecordStep)
                val postfix = getAnalyticsName(currentRecordStep)
                postfix?.let {
                    // The count checked here is the value before this failure is added. At 3 the
                    // final-error screen is reported, and any other value reports the repeat
                    // screen.
                    if (errorTries == 3) {
                        report(
                            Ruid_bioMetrics.openScreenBioRegistrationError(
                                postfix
                            )
                        )
                    } else {
                        report(
                            Ruid_bioMetrics.openScreenBioRegistrationErrorRepeat(
                                postfix
                            )
                        )
                    }
                }
                ++errorTries
                // isToMain is true once the incremented count reaches MAX_TRIES or the server
                // answers 403. A 403 on the very first failure therefore already gives true.
                val state = if (errorTries == MAX_TRIES || error is ApiException.ServerError && error.httpCode == 403) {
                    true
                } else {
                    false
                }
                emitState(VoiceRecordingUIState.ServerFailure(state))
            }
        }

    }

    /**
     * Reports whether the step's upload was accepted, and skips steps that have no analytics name.
     */
    private fun metricEventBkk(isSuccess: Boolean, currentRecordStep: VoiceRecordingUIState) {
        val postfix = getAnalyticsName(currentRecordStep)
        postfix?.let { report(Ruid_bioMetrics.eventBkkResult(postfix, isSuccess)) }
    }


    /**
     * Called only when a take is rejected, before RecordFailure is emitted.
     */
    fun metricOpenScreenRewrite(currentRecordStep: VoiceRecordingUIState) {
        val postfix = getAnalyticsName(currentRecordStep)
        postfix?.let {
            report(
                Ruid_bioMetrics.openScreenBioRegistrationVoiceRewrite(
                    postfix
                )
            )
        }
    }

    fun openScreenSuccess() {
        report(Ruid_bioMetrics.openScreenBioRegistrationSuccess())
    }

    /**
     * errorTries is reset at the start of a call that is not a retry of this request, and again on
     * a response. A failure sets errorStates so that the next retry repeats this request.
     */
    fun biometriaFullSend() {
        if (errorStates != UpdateErrorStates.ResendFullBio) errorTries = 0
        viewModelScope.launch {
            // errorTries is cleared on any response. The two outcomes each report the
            // self-registration result and emit the matching success or fail state.
            bioResultUseCase().onSuccess {
                errorTries = 0
                when (it) {
                    GetBioResult.Outcome.Success -> {
                        report(Ruid_bioMetrics.eventSelfregistrationResult(true))
                        emitState(VoiceRecordingUIState.BiometriaSendingSuccess)
                    }

                    GetBioResult.Outcome.Failure -> {
                        report(Ruid_bioMetrics.eventSelfregistrationResult(false))
                        emitState(VoiceRecordingUIState.BiometriaSendingFail)
                    }
                }
            }.onFailure {
                // A failed call is reported as a failed result and arms sendingData to repeat this
                // request.
                report(Ruid_bioMetrics.eventSelfregistrationResult(false))
                ++errorTries
                errorStates = UpdateErrorStates.ResendFullBio
                // currentRecordStep is already BiometriaSending after a full success, so
                // getAnalyticsName returns null and neither error screen is reported from here in
                // that path.
                val postfix = getAnalyticsName(currentRecordStep)
                postfix?.let {
                    // Unlike recordSending, this check uses the count after the increment.
                    if (errorTries == MAX_TRIES) {
                        report(
                            Ruid_bioMetrics.openScreenBioRegistrationError(
                                postfix
                            )
                        )
                    } else {
                        report(
                            Ruid_bioMetrics.openScreenBioRegistrationErrorRepeat(
                                postfix
                            )
                        )
                    }
                }
                val state = if (errorTries == MAX_TRIES || it is ApiException.ServerError && it.httpCode == 403) {
                    true
                } else {
                    false
                }
                emitState(VoiceRecordingUIState.ServerFailure(state))
            }
        }
    }

    /**
     * Returns the UI to the start screen of the current take. After a rejected full upload,
     * currentRecordStep is FirstRecordInitial, so this shows the first take.
     */
    fun setCurrentInitial(isFromRewriteTap: Boolean = false, isFromRewriteAll: Boolean = false) {
        if(isFromRewriteAll){
            reportRewriteAllTap()
        }else if(isFromRewriteTap){
            reportRewriteTap()
        }
        emitState(currentRecordStep)
    }

    private fun reportRewriteAllTap() {
        return report(Ruid_bioMetrics.tapBioRegistrationRewriteAllRewrite())
    }

    private fun reportRewriteTap() {
       this.currentRecordStep?.let { state ->
           getAnalyticsName(state)?.let {
               report(
                   Ruid_bioMetrics.tapBioRegistrationVoiceRewrite(
                       it
                   )
               )
           }
       }
        return
    }

    /**
     * Emits RecordStarted, then counts down 10.2 s in 100 ms ticks. Progress is the remaining
     * milliseconds divided by 100, so it starts near 102 and, for example, shows 50 at 5000 ms
     * left.
     */
    fun setTimer(binding: FragmentBiometriaVoiceRecordingBinding, component: CircularProgressIndicator) {
        firstRecordState(false)
        val timer = object : CountDownTimer(10200L, 100) {
            override fun onTick(time: Long) {
                component.progress = time.toInt() / 100
            }

            override fun onFinish() {
                // onFinish may come without a final tick near zero, so progress is set to 0
                // here.
                component.progress = 0
                binding.tvDescription.visibility = View.GONE
                // Cancels the timer and then emits RecordFinished through firstRecordState after
                // its 800 ms delay.
                cancel()
                firstRecordState(true)
            }
        }
        timer.start()
    }

    /**
     * Waits 600 ms, then starts the countdown on the indicator of the current take. The check runs
     * after the delay, so a step change during the wait picks a different indicator, and non-take
     * steps start no timer.
     */
    fun startTimer(binding: FragmentBiometriaVoiceRecordingBinding) {
        viewModelScope.launch {
            delay(600L)
            if (currentRecordStep == VoiceRecordingUIState.FirstRecordInitial) {
                setTimer(binding, binding.vsiProgressIndicator)
            }
            if (currentRecordStep == VoiceRecordingUIState.SecondRecordInitial) {
                setTimer(binding, binding.vsiProgressIndicator2)
            }
            if (currentRecordStep == VoiceRecordingUIState.ThirdRecordInitial) {
                setTimer(binding, binding.vsiProgressIndicator3)
            }
        }
    }

    /**
     * The start timestamp and recordPath are set before startRecording, so they keep their values
     * even when it throws. IllegalStateException and IOException are only printed, and no state is
     * emitted for them.
     */
    fun startRec() {
        try {
            if (currentRecordStep == VoiceRecordingUIState.FirstRecordInitial) {
                report(Ruid_bioMetrics.tapBioRegistrationVoiceStart(
                    VOICE_DIRECT
                ))
                startDirection = currentTime()
                recordPath = context.cacheDir.path + BS2_WAV_PATH
                voiceRecordinRecManager.startRecording(BS2_WAV_PATH)
            }
            if (currentRecordStep == VoiceRecordingUIState.SecondRecordInitial) {
                report(Ruid_bioMetrics.tapBioRegistrationVoiceStart(
                    VOICE_REVERSE
                ))
                startReverse = currentTime()
                recordPath = context.cacheDir.path + BS3_WAV_PATH
                voiceRecordinRecManager.startRecording(BS3_WAV_PATH)
            }
            if (currentRecordStep == VoiceRecordingUIState.ThirdRecordInitial) {
                report(Ruid_bioMetrics.tapBioRegistrationVoiceStart(
                    VOICE_ARBITRARY
                ))
                startRandom = currentTime()
                recordPath = context.cacheDir.path + BS4_WAV_PATH
                voiceRecordinRecManager.startRecording(BS4_WAV_PATH)
            }
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * Stops whatever recording the manager has in progress; which file it writes to depends only
     * on the last startRec.
     */
    fun stopRec() {
        voiceRecordinRecManager.stopRecording()
    }

    fun clearData() {
        voiceRecordinRecManager.clearData()
    }

    fun toMain() {
        router.finish()
    }

    /**
     * Restarts the whole biometrics flow at the selfie screen rather than at the first voice take.
     */
    fun toRetakeAll() {
        router.toSelfieInitial()
    }

    fun tapBioRegistrationSuccessOnmain(){
        report(Ruid_bioMetrics.tapBioRegistrationSuccessOnmain())
    }


    fun openScreenBioRegistrationRewriteAll(){
        report(Ruid_bioMetrics.openScreenBioRegistrationRewriteAll())
    }

    /**
     * Reports the instruction screen for the current take, and skips non-take steps.
     */
    fun openScreenVoiceDirection() {
        val postfix = getAnalyticsName(currentRecordStep)
        postfix?.let {
            report(
                Ruid_bioMetrics.openScreenBioRegistrationVoiceDirection(
                    postfix
                )
            )
        }
    }
    /**
     * The interface is not sealed, so when expressions over it, such as getAnalyticsName, need an
     * else branch. RecordFailure.rewriteAllVoices and ServerFailure.isToMain carry the decision
     * that the screen acts on.
     */
    interface VoiceRecordingUIState : UIStateBase {
        data object FirstRecordInitial : VoiceRecordingUIState
        data object SecondRecordInitial : VoiceRecordingUIState
        data object ThirdRecordInitial : VoiceRecordingUIState
        data object FullVoiceSending : VoiceRecordingUIState
        data object RecordStarted : VoiceRecordingUIState
        data object RecordFinished : VoiceRecordingUIState
        data object RecordSending : VoiceRecordingUIState
        data object RecordSuccess : VoiceRecordingUIState
        data class RecordFailure(val rewriteAllVoices: Boolean = false) : VoiceRecordingUIState
        data object BiometriaSending : VoiceRecordingUIState
        data object BiometriaSendingSuccess : VoiceRecordingUIState
        data object BiometriaSendingFail : VoiceRecordingUIState
        data class ServerFailure(val isToMain: Boolean = false) : VoiceRecordingUIState
    }
}
