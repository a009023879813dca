/*
 * Drives the screen that shows the selfie next to the face taken from the document, then uploads
 * the cropped document face. reInit must run first: it reads the workflow params from the bundle
 * and fills the selfie and document flows. Callers then hand over the crop through setCropFace
 * before submitSelfie posts it. submitSelfie moves uiState to Loading, then either back to Ready
 * with navigation to the voice step or to Error. Analytics events are reported when the screen
 * opens, on taps, on each upload result and around the exit dialog.
 */
package ru.ixberix.migrant.feature.biometria.ui.documentScan.documentScanResult

import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.os.Parcelable

import androidx.lifecycle.viewModelScope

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
import ru.ixberix.migrant.feature.biometria.camera.selfie.BiometriaCameraManager
import ru.ixberix.migrant.feature.biometria.domain.models.BiometriaErrorConfigModel
import ru.ixberix.migrant.feature.biometria.extentions.showStartCloseAlertDialog
import ru.ixberix.migrant.feature.biometria.navigation.BiometriaRouter
import ru.ixberix.migrant.feature.biometria.network.BioCollectingElement
import ru.ixberix.migrant.feature.biometria.network.PostBiometriaBody
import ru.ixberix.migrant.feature.biometria.ui.selfie.BiometriaWorkflowParams
import ru.ixberix.migrant.feature.biometria.usecase.PostDocumentScanBiometriaUseCase
import ru.ixberix.migrant.utils.Event
import ru.ixberix.migrant.utils.extensions.toByteArray
import ru.obvera.analytics.AnalyticsManager
import ru.obvera.analytics.metrics.Ruid_bioMetrics

class DocumentScanResultViewModel @Inject constructor(
    baseDependencies: BaseDependencies,
    val postDocScanUseCase: PostDocumentScanBiometriaUseCase,
    private val analyticsManager: AnalyticsManager,
    private val  router: BiometriaRouter,
    private val biometriaCameraManager: BiometriaCameraManager
) : BaseViewModel(baseDependencies),  Dialogable{
    /**
     * Set only in reInit; reading it before then throws UninitializedPropertyAccessException.
     */
    private lateinit var biometriaWorkflowParams: BiometriaWorkflowParams
    /**
     * submitSelfie uploads the bytes of this bitmap, so setCropFace must be called before
     * submitSelfie or the !! throws inside the coroutine.
     */
    private var cropForPost: Bitmap? = null
    private var localizedStrings: LocalizedStrings? = null

    /**
     * State of the submit button. In Error, isToMain tells the screen whether the error path leads
     * back to the main screen; errorConfig keeps its default null when submitSelfie builds it.
     */
    sealed interface SelfieResultReadyButtonUIState {
        data object Ready : SelfieResultReadyButtonUIState
        data object Loading : SelfieResultReadyButtonUIState
        data class Error(
            val errorConfig: BiometriaErrorConfigModel? = null,
            val isToMain: Boolean = false
        ) : SelfieResultReadyButtonUIState
    }

    private val _uiState =
        MutableStateFlow<SelfieResultReadyButtonUIState>(SelfieResultReadyButtonUIState.Ready)
    val uiState: StateFlow<SelfieResultReadyButtonUIState> = _uiState.asStateFlow()

    private val _fullScreenExitEvent = MutableStateFlow(Event(false))
    val fullScreenExitEvent = _fullScreenExitEvent.asStateFlow()

    override fun reInit(args: Bundle) {
        // On API 33 and above the typed getParcelable overload is used; older versions fall back
        // to the deprecated untyped call, which is why the warning is suppressed.
        @Suppress("DEPRECATION")
        val parcelable: Parcelable? = if (Build.VERSION.SDK_INT >= 33) {
            args.getParcelable("SELFIE_WORKFLOW_PARAM_KEY", BiometriaWorkflowParams::class.java)
        } else {
            args.getParcelable("SELFIE_WORKFLOW_PARAM_KEY")
        }
        // A missing key makes requireNotNull throw IllegalArgumentException with this message
        // instead of going on without params.
        biometriaWorkflowParams = requireNotNull(parcelable) {
            "Required param 'SELFIE_WORKFLOW_PARAM_KEY' not found"
        } as BiometriaWorkflowParams

        // Both flows come from the same params: selfie gets the selfie photo, document the face
        // taken from the document.
        _selfie.value = biometriaWorkflowParams.exportSelfieBitmap(isDocument = false)
        _document.value = biometriaWorkflowParams.exportSelfieBitmap(isDocument = true)
        report(Ruid_bioMetrics.openScreenBioRegistrationDulCameraResult())
    }

    private val _selfie = MutableStateFlow<Bitmap?>(null)
    val selfie = _selfie.asStateFlow()

    private val _document = MutableStateFlow<Bitmap?>(null)
    val document = _document.asStateFlow()

    /**
     * When isFromError is true the tap event is not reported, so only the upload result events are
     * recorded for that call.
     */
    fun submitSelfie(isFromError: Boolean = false) {
        if (!isFromError)
            report(Ruid_bioMetrics.tapBioRegistrationDulCameraNext())
        viewModelScope.launch {
            _uiState.value = SelfieResultReadyButtonUIState.Loading
            val body = PostBiometriaBody(
                name = "photo_foreign_passport",
                fileName = "photo_doc.jpeg",
                version = "test",
                checkType = "short",
                modality = "photo",
                bytes = cropForPost!!.toByteArray(),
                dataMime = "image/jpeg",
                bioCollectingBody = BioCollectingElement(
                    name = "bs1",
                    modality = "photo"
                )
            )
            // The use case returns a Result, and success and failure are checked separately; for
            // any Result exactly one branch runs.
            val result = postDocScanUseCase(body)

            // The state goes back to Ready before routing to the voice step, so the button is not
            // left in Loading.
            if (result.isSuccess) {
                report(Ruid_bioMetrics.eventBkkResult("дул", true))
                _uiState.value = SelfieResultReadyButtonUIState.Ready
                router.toVoiceInitial()
            }

            result.onFailure { failure ->
                report(Ruid_bioMetrics.eventBkkResult("дул", false))
                // Nothing in this class resets errorTries. Both the final error screen event and
                // isToMain compare with MAX_TRIES by equality, so only the failure that brings the
                // count to MAX_TRIES reports the final screen. A 403 ServerError sets isToMain on
                // any attempt.
                errorTries += 1
                if (errorTries == MAX_TRIES) {
                    report(Ruid_bioMetrics.openScreenBioRegistrationError("дул"))
                } else {
                    report(Ruid_bioMetrics.openScreenBioRegistrationErrorRepeat("дул"))
                }
                // After the fourth failure or on HTTP 403 the user is sent back to the main screen
                _uiState.value = SelfieResultReadyButtonUIState.Error(
                    isToMain = errorTries == MAX_TRIES || failure is ApiException.ServerError && failure.httpCode == 403
                )
            }
        }
    }

    /**
     * The strings passed here feed the dialog. Confirming reports the break event and finishes the
     * flow through the router. The negative callback does nothing.
     */
    fun close(localizedStrings: LocalizedStrings?) {
        report(Ruid_bioMetrics.tapBioRegistrationDulCameraClose())
        report(Ruid_bioMetrics.openScreenBioBreakAlert("дул"))
        showAlertDialog(
            showStartCloseAlertDialog(
                localizedStrings,
                onPositiveClickListener = {
                    report(Ruid_bioMetrics.eventBioBreak("дул"))
                    router.finish()
                },
                onNegativeClickListener = {}
            )
        )
    }

    /**
     * Finishes the flow without reporting any analytics event, unlike a confirmed close.
     */
    fun toMain() {
        router.finish()
    }

    fun setLocalizedStrings(strings: LocalizedStrings?) {
        localizedStrings = strings
    }

    /**
     * Stores the crop that submitSelfie will upload; a later call replaces the earlier bitmap.
     */
    fun setCropFace(it: Bitmap) {
        cropForPost = it
    }

    /**
     * Only reports the reshoot tap; no navigation happens here.
     */
    fun tapBioRegistrationDulCameraReshoot() {
        report(Ruid_bioMetrics.tapBioRegistrationDulCameraReshoot())
    }
}
