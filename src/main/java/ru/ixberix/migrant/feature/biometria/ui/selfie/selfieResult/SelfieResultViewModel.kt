/*
 * Drives the selfie review screen in the biometrics flow: reInit reads the workflow parameters,
 * publishes the captured bitmap and reports which screen opened. submitSelfie uploads the bitmap
 * as a JPEG body and maps the outcome onto a button state the screen collects from uiState. In the
 * short flow an accepted upload chains into biometriaFullSend, which asks for the overall result;
 * otherwise the router moves on to document scanning. Both network paths share the inherited
 * errorTries counter, which decides whether an error offers a retry or returns to main.
 */
package ru.ixberix.migrant.feature.biometria.ui.selfie.selfieResult

import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.viewModelScope
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import ru.ixberix.migrant.core.common.BaseDependencies
import ru.ixberix.migrant.core.common.BaseViewModel
import ru.ixberix.migrant.core.common.dialogs.Dialogable
import ru.ixberix.migrant.core.common.dialogs.showAlertDialog
import ru.ixberix.migrant.core.localization.domain.api.LocalizedStrings
import ru.ixberix.migrant.core.network.error.ApiException
import ru.ixberix.migrant.feature.biometria.R
import ru.ixberix.migrant.feature.biometria.domain.models.BiometriaErrorConfigModel
import ru.ixberix.migrant.feature.biometria.extentions.showStartCloseAlertDialog
import ru.ixberix.migrant.feature.biometria.navigation.BiometriaRouter
import ru.ixberix.migrant.feature.biometria.network.BioCollectingElement
import ru.ixberix.migrant.feature.biometria.network.BioMetricsPhoto
import ru.ixberix.migrant.feature.biometria.network.PostBiometriaBody
import ru.ixberix.migrant.feature.biometria.ui.selfie.BiometriaWorkflowParams
import ru.ixberix.migrant.feature.biometria.usecase.GetBioResult
import ru.ixberix.migrant.feature.biometria.usecase.PostSelfieOrVoiceBiometriaUseCase
import ru.ixberix.migrant.utils.Event
import ru.ixberix.migrant.utils.extensions.toByteArray
import ru.ixberix.migrant.utils.extensions.formatDateByPattern
import ru.obvera.analytics.AnalyticsManager
import ru.obvera.analytics.metrics.Ruid_bioMetrics

class SelfieResultViewModel @Inject constructor(
    baseDependencies: BaseDependencies,
    val saveSelfieUseCase: PostSelfieOrVoiceBiometriaUseCase,
    private val analyticsManager: AnalyticsManager,
    private val router: BiometriaRouter,
    val bioResultUseCase: GetBioResult,
) : BaseViewModel(baseDependencies), Dialogable {

    /**
     * Set only by reInit; reading it earlier, for example via submitSelfie, throws because it is
     * lateinit.
     */
    private lateinit var biometriaWorkflowParams: BiometriaWorkflowParams

    /**
     * Starts at Ready; submitSelfie sets Loading, and the upload and full-send results replace it
     * with Error, Ready or BiometriaSendingSuccess.
     */
    private val _uiState: MutableStateFlow<SelfieResultReadyButtonUIState> =
        MutableStateFlow(SelfieResultReadyButtonUIState.Ready)
    val uiState: StateFlow<SelfieResultReadyButtonUIState> = _uiState.asStateFlow()

    private val _fullScreenExitEvent = MutableStateFlow(Event(false))
    val fullScreenExitEvent = _fullScreenExitEvent.asStateFlow()

    /**
     * Null until reInit copies the bitmap out of the parameters; submitSelfie dereferences it with
     * !!, so it must run only after reInit.
     */
    private val _selfie: MutableStateFlow<Bitmap?> = MutableStateFlow(null)
    val selfie = _selfie.asStateFlow()

    override fun reInit(args: Bundle) {
        // On API 33 and higher the typed getParcelable overload is used; older versions only have
        // the untyped, deprecated one, whose result is cast below.
        val parcelable: Parcelable? = if (Build.VERSION.SDK_INT >= 33) {
            args.getParcelable("SELFIE_WORKFLOW_PARAM_KEY", BiometriaWorkflowParams::class.java)
        } else {
            @Suppress("DEPRECATION")
            args.getParcelable<Parcelable>("SELFIE_WORKFLOW_PARAM_KEY")
        }
        // A missing key fails here with IllegalArgumentException carrying the message; a value of
        // another Parcelable type fails at the cast with ClassCastException.
        val params = requireNotNull(parcelable) {
            "Required param 'SELFIE_WORKFLOW_PARAM_KEY' not found"
        } as BiometriaWorkflowParams
        biometriaWorkflowParams = params
        _selfie.value = params.exportSelfieBitmap()

        // The short flow and the registration flow report different open-screen events for the
        // same screen.
        if (biometriaWorkflowParams.isShortBiometriaFlow) {
            report(Ruid_bioMetrics.openScreenTakeSelfieCameraResult())
        } else {
            report(Ruid_bioMetrics.openScreenBioRegistrationSelfieResult())
        }
    }

    /**
     * Reports the tap first, then uploads; the start time comes from the workflow parameters and
     * the end time is the moment the body is built, formatted to milliseconds.
     */
    fun submitSelfie() {
        tapCameraResultNext()

        viewModelScope.launch {
            // Set before the suspend call so the button shows loading during the upload; in the
            // short flow it stays Loading until biometriaFullSend replaces it.
            _uiState.value = SelfieResultReadyButtonUIState.Loading
            saveSelfieUseCase(
                PostBiometriaBody(
                    "bs",
                    "bs1.jpeg",
                    "test",
                    null,
                    "photo",
                    selfie.value!!.toByteArray(),
                    "image/jpeg",
                    BioCollectingElement("bs1", "photo"),
                    bioMetrics = BioMetricsPhoto(
                        photo_time_start_1 = biometriaWorkflowParams.timeStart,
                        photo_time_end_1 = formatDateByPattern(Date(), "yyyy-MM-dd HH:mm:ss.SSS")
                    )
                )
            ).apply {
                // A successful Result only means the call returned; the server's code field
                // decides the outcome, and only "0" counts as accepted.
                if (isSuccess) {
                    when (getOrThrow().code) {
                        "0" -> {
                            report(Ruid_bioMetrics.eventBkkResult("селфи", true))
                            // errorTries is reset so failures of the follow-up request are counted
                            // from zero rather than on top of earlier upload failures.
                            if (biometriaWorkflowParams.isShortBiometriaFlow) {
                                errorTries = 0
                                biometriaFullSend()
                            } else {
                                _uiState.value = SelfieResultReadyButtonUIState.Ready
                                router.toDocumentScanInfo()
                            }
                        }
                        else -> {
                            report(Ruid_bioMetrics.eventBkkResult("селфи", false))
                            report(Ruid_bioMetrics.openScreenBkkReshoot())
                            _uiState.value = SelfieResultReadyButtonUIState.Error(
                                BiometriaErrorConfigModel(
                                    titleKey = "try_retake_photo",
                                    descriptionKey = "follow_instructions",
                                    imageRes = R.drawable.ic_retake_photo_error,
                                )
                            )
                        }
                    }
                }
                // Checked independently of isSuccess; a failed Result holds an exception, so
                // exactly one of the two branches runs. Example: a ServerError with httpCode 500
                // while errorTries is still below MAX_TRIES gives Error(isToMain = false), which
                // lets the user retry.
                if (exceptionOrNull() != null) {
                    report(Ruid_bioMetrics.eventBkkResult("селфи", false))
                    errorTries++
                    if (errorTries == MAX_TRIES) report(Ruid_bioMetrics.openScreenBioRegistrationError("селфи"))
                    else report(Ruid_bioMetrics.openScreenBioRegistrationErrorRepeat("селфи"))
                    // The fourth failure or a 403 from the server sends the user back to main
                    _uiState.value = SelfieResultReadyButtonUIState.Error(
                        isToMain = errorTries == MAX_TRIES ||
                                (this.exceptionOrNull() as? ApiException.ServerError)?.httpCode == 403
                    )
                }
            }
        }
    }

    /**
     * Called from submitSelfie after an accepted upload in the short flow; it does not set Loading
     * itself, so the screen keeps the state left by the caller.
     */
    fun biometriaFullSend() {
        viewModelScope.launch {
            bioResultUseCase().apply {
                if (isSuccess) {
                    when (getOrThrow()) {
                        GetBioResult.Outcome.Success -> {
                            errorTries = 0
                            _uiState.value = SelfieResultReadyButtonUIState.BiometriaSendingSuccess
                        }

                        // A Failure outcome resets the counter and asks for a retake with the same
                        // config as a rejected upload.
                        GetBioResult.Outcome.Failure -> {
                            errorTries = 0
                            _uiState.value = SelfieResultReadyButtonUIState.Error(
                                BiometriaErrorConfigModel(
                                    titleKey = "try_retake_photo",
                                    descriptionKey = "follow_instructions",
                                    imageRes = R.drawable.ic_retake_photo_error,
                                )
                            )
                        }
                    }
                }
                // Failures here increment the same counter used by the upload and apply the same
                // isToMain rule.
                if (exceptionOrNull() != null) {
                    errorTries++
                    _uiState.value = SelfieResultReadyButtonUIState.Error(
                        isToMain = errorTries == MAX_TRIES ||
                                (this.exceptionOrNull() as? ApiException.ServerError)?.httpCode == 403
                    )
                }
            }
        }
    }

    /**
     * Reports the close tap and the alert opening before showing the dialog; the first callback
     * reports the break and finishes the router, the second is empty, so dismissing leaves the
     * screen as it was.
     */
    fun close(localizedStrings: LocalizedStrings?) {
        tapCameraResultClose()
        report(Ruid_bioMetrics.openScreenBioBreakAlert("селфи"))
        showAlertDialog(
            config = showStartCloseAlertDialog(
                localizedStrings,
                {
                    report(Ruid_bioMetrics.eventBioBreak("селфи"))
                    router.finish()
                },
                {}
            )
        )
    }

    /**
     * Finishes the router directly, without the confirmation dialog that close shows.
     */
    fun toMain() {
        router.finish()
    }

    /**
     * These tap helpers only report analytics events and do not change uiState.
     */
    fun retakePhotoTapMetric() = report(Ruid_bioMetrics.tapCameraResultReshoot())

    fun tapCameraResultNext() = report(Ruid_bioMetrics.tapCameraResultNext())

    fun tapCameraResultClose() = report(Ruid_bioMetrics.tapCameraResultClose())

    fun tapBkkReshoot() = report(Ruid_bioMetrics.tapBkkReshoot())

    /**
     * States of the screen's ready button, collected from uiState.
     */
    sealed interface SelfieResultReadyButtonUIState {
        data object Ready : SelfieResultReadyButtonUIState
        // Both fields have defaults: the network-failure paths pass only isToMain, leaving
        // errorConfig null, while server rejections pass a config and keep isToMain false.
        data class Error(
            val errorConfig: BiometriaErrorConfigModel? = null,
            val isToMain: Boolean = false
        ) : SelfieResultReadyButtonUIState

        data object Loading : SelfieResultReadyButtonUIState
        data object BiometriaSendingSuccess :
            SelfieResultReadyButtonUIState
    }

    companion object {
        const val BS = "bs"
        const val BS1_JPEG = "bs1.jpeg"
    }
}
