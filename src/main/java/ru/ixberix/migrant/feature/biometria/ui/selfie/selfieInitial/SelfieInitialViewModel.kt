/*
 * Backs the entry screen of the selfie step in biometric registration. reInit reads the screen
 * arguments to pick the short or full flow, and in the short flow it also reads a stored biometric
 * element. The navigation and close methods report a metric and then call the router.
 * startSelfRegistration builds a request from profile and auth prefs, device data and the root
 * flag, sends it through the use case, and moves the state from Ready to Loading and then back to
 * Ready or on to ServerFailure. Call reInit first; until then the flow flag is null and is treated
 * as the full flow.
 */
package ru.ixberix.migrant.feature.biometria.ui.selfie.selfieInitial

import android.content.Context
import android.os.Build
import android.os.Bundle

import androidx.lifecycle.viewModelScope

import com.google.gson.Gson

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow

import ru.ixberix.migrant.core.common.BaseDependencies
import ru.ixberix.migrant.core.common.BaseViewModel
import ru.ixberix.migrant.core.common.dialogs.showAlertDialog
import ru.ixberix.migrant.core.common.dialogs.Dialogable
import ru.ixberix.migrant.core.localization.domain.api.LocalizedStrings
import ru.ixberix.migrant.core.network.error.ApiException
import ru.ixberix.migrant.data.prefs.AuthPrefs
import ru.ixberix.migrant.data.prefs.ProfilePrefs
import ru.ixberix.migrant.feature.biometria.domain.models.DeviceFingerprint
import ru.ixberix.migrant.feature.biometria.extentions.showStartCloseAlertDialog
import ru.ixberix.migrant.feature.biometria.navigation.BiometriaRouter
import ru.ixberix.migrant.feature.biometria.network.BiometriaElement
import ru.ixberix.migrant.feature.biometria.network.Biometric
import ru.ixberix.migrant.feature.biometria.network.BiometricVerificationBody
import ru.ixberix.migrant.feature.biometria.network.Elap
import ru.ixberix.migrant.feature.biometria.network.StartSelfRegistrationBody
import ru.ixberix.migrant.feature.biometria.usecase.StartSelfRegistrationBiometriaUseCase
import ru.ixberix.migrant.feature.biometria.utils.RootChecker
import ru.ixberix.migrant.ui_components.common.extentions.encodeBase64WithoutNewLine
import ru.ixberix.migrant.utils.extensions.formatByPattern
import ru.ixberix.migrant.utils.extensions.toInstant
import ru.ixberix.migrant.utils.udf.UDFDelegate
import ru.ixberix.migrant.utils.udf.UDFDelegateImpl
import ru.ixberix.migrant.utils.udf.UIStateBase
import ru.obvera.analytics.metrics.Ruid_bioMetrics
import ru.obvera.permissions.api.PermissionManager

/**
 * The UDF delegate supplies emitState and the state stream, which start in Ready.
 */
class SelfieInitialViewModel @Inject constructor(
    baseDependencies: BaseDependencies,
    @ApplicationContext private val context: Context,
    private val router: BiometriaRouter,
    private val permissionManager: PermissionManager,
    private val startSelfRegistration: StartSelfRegistrationBiometriaUseCase,
    private val authPrefs: AuthPrefs,
    private val profilePrefs: ProfilePrefs,
    private val rootChecker: RootChecker,
) : BaseViewModel(baseDependencies), Dialogable,
    UDFDelegate<SelfieInitialViewModel.SelfieInitialState> by UDFDelegateImpl<SelfieInitialViewModel.SelfieInitialState>(
        SelfieInitialViewModel.SelfieInitialState.Ready
    ) {

    /**
     * Null until reInit runs; it is public so the screen can read which flow is active.
     */
    val isShortFlow: MutableStateFlow<Boolean?> = MutableStateFlow(null)
    /**
     * Only set in the short flow, and only read when the request body is built.
     */
    private val biometric = MutableStateFlow<BiometriaElement?>(null)

    override fun reInit(args: Bundle) {
        // getBoolean returns false when the key is absent, so after reInit this flag is never
        // null.
        isShortFlow.value = args.getBoolean("IS_SHORT_BIOMETRIA_FLOW")
        if (isShortFlow.value == true) {
            // API 33 and later use the typed getParcelable overload; older versions fall back to
            // the untyped one.
            biometric.value = if (Build.VERSION.SDK_INT >= 33) {
                args.getParcelable(
                    "BIOMETRIA_ELEMENT", BiometriaElement::class.java
                )
            } else args.getParcelable("BIOMETRIA_ELEMENT")
            report(Ruid_bioMetrics.openScreenTakeSelfie())
        } else report(Ruid_bioMetrics.openScreenBioRegistrationSelfie())
    }

    fun toMain() {
        router.finish()
    }

    fun toSelfieCreation() {
        report(Ruid_bioMetrics.conditionPermissionMicro())
        // A flag still null before reInit is sent as false.
        router.toSelfieCreation(isShortFlow.value ?: false)
    }

    fun toRequirements() {
        report(Ruid_bioMetrics.tapTakeSelfiePhotoRequirements())
        router.toSelfieRequirements()
    }

    fun close(localizedStrings: LocalizedStrings?) {
        if (isShortFlow.value == true) {
            report(Ruid_bioMetrics.tapTakeSelfieClose())
        } else {
            report(Ruid_bioMetrics.tapBioRegistrationSelfieClose())
        }
        report(Ruid_bioMetrics.openScreenBioBreakAlert(SELFIE_MAIN_METRIC))
        // The first callback reports the break and closes the flow; the second is empty, so the
        // dialog only closes.
        showAlertDialog(config = showStartCloseAlertDialog(localizedStrings, {
            report(Ruid_bioMetrics.eventBioBreak(SELFIE_MAIN_METRIC))
            router.finish()
        }, {
        }))
    }

    fun startSelfRegistration(onSuccess: () -> Unit) {
        viewModelScope.launch {
            emitState(SelfieInitialState.Loading)
            // Read once so that the fingerprint and the verification body carry the same value.
            val rooted = rootChecker.rooted
            // The fingerprint is serialized to JSON and then Base64-encoded without newlines;
            // simulator holds the text "true" or "false".
            val bioFingerPrint = Gson().toJson(
                DeviceFingerprint(simulator = "$rooted")
            ).encodeBase64WithoutNewLine()
            val result = startSelfRegistration.invoke(
                StartSelfRegistrationBody(
                    profilePrefs.foreignDocument?.lastName ?: profilePrefs.userSurname,
                    profilePrefs.foreignDocument?.firstName ?: profilePrefs.userName,
                    profilePrefs.userBirthDate,
                    if (isShortFlow.value == true) Biometric(
                        biometric.value?.bioType,
                        biometric.value?.expOn,
                        biometric.value?.status,
                        biometric.value?.trustCircle
                    ) else null,
                    Elap(authPrefs.lastElapDataIn),
                    bioFingerPrint,
                    BiometricVerificationBody(
                        System.currentTimeMillis(),
                        System.currentTimeMillis().toInstant()
                            .formatByPattern("yyyy-MM-dd'T'HH:mm:ss.SSSZ"),
                        "Android ${Build.VERSION.RELEASE}",
                        Build.MANUFACTURER,
                        Build.MODEL,
                        rooted
                    )
                )
            )
            result.onSuccess {
                // A missing session id is stored as an empty string. Ready is emitted before
                // onSuccess so the loader clears before the caller navigates.
                authPrefs.setBioId(it.sessionId ?: "")
                emitState(SelfieInitialState.Ready)
                onSuccess()
            }
            result.onFailure {
                report(Ruid_bioMetrics.openScreenVerifyReject())
                // Example: at errorTries 3 a new failure makes it 4, so isToMain is true; a 403
                // ServerError sets it on any attempt.
                errorTries++
                // Back to main after the fourth failure or when the server forbids the request
                emitState(
                    SelfieInitialState.ServerFailure(
                        isToMain = errorTries == 4 || (it is ApiException.ServerError && it.httpCode == 403)
                    )
                )
            }
        }
    }

    sealed interface SelfieInitialState : UIStateBase {
        data object Ready : SelfieInitialState
        data object Loading : SelfieInitialState
        /**
         * isToMain tells the screen whether to leave for main or let the user try again.
         */
        data class ServerFailure(val isToMain: Boolean = false) : SelfieInitialState
    }

    /**
     * Only reports the shutter tap; it does not navigate.
     */
    fun tapTakeSelfieShoot() {
        report(Ruid_bioMetrics.tapTakeSelfieShoot())
    }

    companion object {
        /**
         * Screen label passed to the break-alert and break metrics.
         */
        const val SELFIE_MAIN_METRIC = "селфи"
    }
}
