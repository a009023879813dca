/*
 * Drives the PIN check screen: four-digit PINs, typed or unlocked by fingerprint, are checked
 * against PinHolder, and a valid one starts session creation followed by navigation. Every change
 * of PinInputHelper's state is collected in init, and Normal states are passed to onPinInput, so
 * biometric and typed input follow the same path. A wrong PIN shows the error state for three
 * seconds, and once no attempts remain the session is cleared and revoked. A valid PIN disables
 * input and runs createSessionInternal under an exception handler that revokes on 403 and
 * otherwise resets input and asks for an alert dialog. Two stored jobs keep the error display and
 * session creation from being launched twice at once.
 */
package ru.ixberix.migrant.feature.auth.screen.check_pin

import android.os.Bundle
import androidx.biometric.BiometricPrompt
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import ru.ixberix.migrant.core.common.BaseDependencies
import ru.ixberix.migrant.core.common.dialogs.showAlertDialog
import ru.ixberix.migrant.core.localization.domain.api.LocalizedStrings
import ru.ixberix.migrant.core.navigation.PendingNavigationManager
import ru.ixberix.migrant.core.network.error.ApiException
import ru.ixberix.migrant.data.auth.Pin
import ru.ixberix.migrant.data.auth.PinHolder
import ru.ixberix.migrant.data.auth.Session
import ru.ixberix.migrant.data.prefs.AuthPrefs
import ru.ixberix.migrant.data.prefs.ProfilePrefs
import ru.ixberix.migrant.feature.auth.R
import ru.ixberix.migrant.feature.auth.base.BaseAuthViewModel
import ru.ixberix.migrant.feature.auth.models.RevokeReasonType
import ru.ixberix.migrant.feature.auth.navigation.AuthRouter
import ru.ixberix.migrant.feature.auth.usecase.CheckEsiaAttachmentUseCase
import ru.ixberix.migrant.feature.auth.usecase.CreateSessionUseCase
import ru.ixberix.migrant.feature.auth.usecase.LoadPersonalDataUseCase
import ru.ixberix.migrant.feature.auth.usecase.LoadSquareAvatarUseCase
import ru.ixberix.migrant.feature.auth.utils.PinInputHelper
import ru.ixberix.migrant.feature.auth.utils.PinInputHelper.State
import ru.ixberix.migrant.feature.auth.utils.UserInfoHelper
import ru.ixberix.migrant.utils.StringHolder
import ru.obvera.analytics.AnalyticsManager
import ru.obvera.analytics.metrics.RuidAuthorizationMetrics
import ru.obvera.fingerprint.Fingerprint
import ru.obvera.fingerprint.FingerprintModule
import ru.obvera.region.api.DetectRegionUseCase

class CheckPinViewModel @Inject constructor(
    baseDependencies: BaseDependencies,
    profilePrefs: ProfilePrefs,
    internal val router: AuthRouter,
    private val pinHolder: PinHolder,
    private val createSessionUseCase: CreateSessionUseCase,
    private val checkEsiaAttachmentUseCase: CheckEsiaAttachmentUseCase,
    private val authPrefs: AuthPrefs,
    private val loadPersonalDataUseCase: LoadPersonalDataUseCase,
    private val loadSquareAvatarUseCase: LoadSquareAvatarUseCase,
    private val session: Session,
    private val analyticsManager: AnalyticsManager,
    private val fingerprint: Fingerprint,
    private val detectRegionUseCase: DetectRegionUseCase,
    private val pendingNavigationManager: PendingNavigationManager,
) : BaseAuthViewModel(baseDependencies) {

    /**
     * A buffer of one lets tryEmit in createSessionInternal succeed without suspending; with no
     * collector present, the announcement is simply dropped.
     */
    private val _a11yAnnounceEvents = MutableSharedFlow<StringHolder>(
        extraBufferCapacity = 1,
    )

    val a11yAnnounceEvents = _a11yAnnounceEvents.asSharedFlow()

    // Set when the screen is reopened after a 401 response
    private var isRefreshCall: Boolean = false

    /**
     * The flag is read from the arguments on each reInit; when true, a successful session closes
     * this screen instead of showing the success state and navigating onward.
     */
    override fun reInit(args: Bundle) {
        super.reInit(args)
        isRefreshCall = args.getBoolean("IS_FROM_401_ERROR")
    }

    fun reportOpenScreenRecoveryPin() {
        analyticsManager.report(RuidAuthorizationMetrics.openScreenRecoveryPin())
    }

    fun openScreenEnterAccessPin() {
        analyticsManager.report(RuidAuthorizationMetrics.openScreenEnterAccessPin())
    }

    /**
     * Has no buffer, so emit suspends until collectors take the value; this is why the exception
     * handler emits it from its own launched coroutine.
     */
    internal val _showAlertDialog = MutableSharedFlow<Unit>()

    val showAlertDialog: SharedFlow<Unit>
        get() = _showAlertDialog

    private val _showFingerPrintDialog = MutableSharedFlow<Unit>(
        extraBufferCapacity = 1
    )

    val showFingerPrintDialog = _showFingerPrintDialog.asSharedFlow()

    val userInfoHelper = UserInfoHelper(profilePrefs)
    val pinInputHelper = PinInputHelper(4)

    /**
     * The loading value itself is ignored; combining with it only makes the result recomputed
     * whenever loading emits. Input is allowed in Empty, Error and Normal states and blocked while
     * Disabled or after Success.
     */
    val isPinInputEnabled = loading
        .combine(pinInputHelper.state) { _, state ->
            when (state) {
                State.Empty, State.Error,
                is State.Normal -> true

                is State.Disabled,
                State.Success -> false
            }
        }

    /**
     * Shown during an error or once at least one digit has been typed, e.g. Normal with "12" gives
     * true and Normal with "" gives false.
     */
    val isBackspaceVisible = pinInputHelper.state.map { pinState ->
        pinState == State.Error ||
            (pinState is State.Normal && pinState.pin.data.isNotEmpty())
    }

    /**
     * The fingerprint button takes the backspace's place: it shows only when nothing is typed and
     * no error is shown, biometrics are enabled in PinHolder and the device can authenticate.
     */
    val isFingerprintVisible = isBackspaceVisible.combine(pinHolder.isBiometricEnabled) { isBackspaceVisible, isFingerPrintEnabled ->
        !isBackspaceVisible && isFingerPrintEnabled && fingerprint.canAuthenticate()
    }

    private val fingerprintCallback = object : FingerprintModule.Callback {

        override fun onSuccess(cryptoObject: BiometricPrompt.CryptoObject?) {
            // The returned cipher decrypts the stored PIN, which is fed back into the input helper
            // flagged as biometric, so the init collector checks it like typed input; a missing
            // crypto object or cipher does nothing.
            cryptoObject?.cipher?.let { cipher ->
                pinInputHelper.inputPin(
                    pinHolder.fetchByBiometrics(cipher),
                    true,
                )
            }
        }

        // Every failure is reported; cancelling turns off the automatic fingerprint prompt,
        // lockout blocks biometrics in PinHolder, and other reasons change nothing.
        override fun onFailure(reason: Fingerprint.FailureReason) {
            analyticsManager.report(RuidAuthorizationMetrics.eventAuthBiometry(false))
            if (reason == Fingerprint.FailureReason.CANCELED) {
                authPrefs.useFingerprintByDefault = false
            } else if (reason == Fingerprint.FailureReason.LOCKED_OUT) {
                pinHolder.blockBiometrics()
            }
        }
    }

    /**
     * Holds the biometric flag of the last Normal state, used by onPinInput analytics and
     * getAuthAnalyticsParam.
     */
    internal var biometricsUsed = false

    private var indicatePinErrorJob: Job? = null

    init {
        loadPersonalData()
        // Runs for the life of viewModelScope, so partial PINs reach onPinInput too and are
        // filtered there by length.
        viewModelScope.launch {
            pinInputHelper.state.collect {
                if (it is State.Normal) {
                    biometricsUsed = it.biometricsInput
                    onPinInput(it.pin, isBiometric = biometricsUsed)
                }
            }
        }
    }

    fun onBackPressed() {
        router.exit()
    }

    fun showLogoutPromptDialog(localizedStrings: LocalizedStrings?) {
        showAlertDialog {
            title(localizedStrings?.get("logout_prompt").toString())
            message(localizedStrings?.get("relogin_alert").toString())
            negative(localizedStrings?.get("cancel").toString())
            // Logging out clears the session before this screen is closed.
            positive(localizedStrings?.get("logout").toString()) {
                session.logout()
                router.closeScreen()
            }
        }
    }

    private fun onPinInput(pin: Pin, isBiometric: Boolean) {
        // Any new input cancels the pending error reset so it cannot wipe digits typed during the
        // error display, and clearing the reference lets a later wrong PIN start a new error
        // display.
        indicatePinErrorJob?.let {
            it.cancel()
            indicatePinErrorJob = null
        }
        // Partial input such as "12" stops here; only "1234"-length PINs are checked.
        if (pin.data.length != 4) {
            return
        }
        when (val checkResult = pinHolder.check(pin)) {
            is PinHolder.PinCheckResult.Success -> {
                if (isBiometric) {
                    analyticsManager.report(RuidAuthorizationMetrics.eventAuthBiometry(true))
                } else {
                    analyticsManager.report(RuidAuthorizationMetrics.eventPinSuccess(true))
                }
                processValidPinInput()
            }

            is PinHolder.PinCheckResult.WrongCode -> {
                analyticsManager.report(RuidAuthorizationMetrics.eventPinSuccess(false))
                // With e.g. 2 attempts left the user retries; at 0 the session is cleared for a
                // PIN block and the user is revoked to the main screen.
                if (checkResult.attemptsRemain > 0) {
                    analyticsManager.report(RuidAuthorizationMetrics.conditionPinRepeatError())
                    processInvalidPinInput()
                } else {
                    analyticsManager.report(RuidAuthorizationMetrics.conditionPinAuthError())
                    session.clearWhenBlockByPin()
                    revoke(RevokeReasonType.ByInvalidPin)
                }
            }
        }
    }

    fun startFingerprintDialog(hostFragment: Fragment) {
        fingerprint.startAuthenticate(
            hostFragment,
            pinHolder.biometricsCryptoObject,
            fingerprintCallback,
        )
        authPrefs.useFingerprintByDefault = true
    }

    private fun revoke(reason: RevokeReasonType) {
        router.revokeToMain(reason)
    }

    private fun processValidPinInput() {
        // Disabling first makes isPinInputEnabled false, so no further digits arrive while the
        // session is created.
        pinInputHelper.disable(true)
        createSession()
    }

    private fun processInvalidPinInput() {

        val indicatePinErrorJob = this.indicatePinErrorJob

        // While an error display is running, another wrong PIN does not restart the three-second
        // timer.
        if (indicatePinErrorJob?.isActive == true) {
            return
        }

        // Shows the error state, waits PIN_ERROR_DISPLAY_TIME_MS (3000 ms), then returns the input
        // to its reset state.
        val job = viewModelScope.launch {
            pinInputHelper.error()
            delay(PIN_ERROR_DISPLAY_TIME_MS)
            pinInputHelper.reset()
        }
        this.indicatePinErrorJob = job
    }

    private var createSessionJob: Job? = null

    private fun createSession() {
        val job = createSessionJob
        // A session creation already in progress is not started again.
        if (job?.isActive == true) {
            return
        }

        // Receives exceptions thrown by getOrThrow in createSessionInternal. A ServerError with
        // HTTP 403 revokes the user; any other error resets the PIN input so the user can retry
        // and requests the alert dialog.
        val handler = CoroutineExceptionHandler { _, e ->
            if (e is ApiException.ServerError && e.httpCode == 403) {
                analyticsManager.report(RuidAuthorizationMetrics.eventAuthSuccess(false))
                router.revoke(RevokeReasonType.BySystem)
            } else {
                analyticsManager.report(RuidAuthorizationMetrics.eventAuthSuccess(false))
                pinInputHelper.reset()
                viewModelScope.launch { _showAlertDialog.emit(Unit) }
            }
        }

        val newJob =
            viewModelScope.launch(handler) {
                createSessionInternal()
            }
        createSessionJob = newJob
    }

    private suspend fun createSessionInternal() {
        // A revoke outcome of the ESIA attachment check ends the flow before any session is
        // created.
        val esiaAttachmentOutcome = checkEsiaAttachmentUseCase()
            .getOrThrow()

        if (esiaAttachmentOutcome == CheckEsiaAttachmentUseCase.Outcome.RevokeBySystem) {
            router.revoke(RevokeReasonType.BySystem)
            return
        } else if (esiaAttachmentOutcome == CheckEsiaAttachmentUseCase.Outcome.RevokeBySecurity) {
            router.revoke(RevokeReasonType.BySecurity)
            return
        }

        // The session is created from the PIN hash stored in AuthPrefs, not from the entered
        // digits.
        val outcome = createSessionUseCase(authPrefs.pinHash).getOrThrow()
        if (outcome == CreateSessionUseCase.Outcome.Revoke) {
            router.revoke(RevokeReasonType.BySystem)
            return
        }

        // Region detection runs as its own coroutine and is not awaited, so it does not delay
        // navigation and its errors do not reach this job's handler.
        viewModelScope.launch {
            detectRegionUseCase()
        }

        // After a 401 the user returns to the previous screen at once, skipping the success state,
        // announcement and delays.
        if (isRefreshCall) {
            router.closeScreen()
        } else {
            pinInputHelper.success()
            analyticsManager.report(RuidAuthorizationMetrics.eventAuthSuccess(true))

            // The success state shows for 1000 ms, the accessibility announcement follows, then
            // 2000 ms more pass before navigating, so 3 s in total.
            delay(PIN_CHECK_SUCCESS_DELAY_MS)
            _a11yAnnounceEvents.tryEmit(StringHolder(R.string.pin_a11y_check_success))
            delay(PIN_SUCCESS_ANNOUNCE_TIME_MS)

            // A pending navigation takes precedence over opening the agreements screen.
            if (pendingNavigationManager.hasPendingNavigation) {
                pendingNavigationManager.processPendingNavigation()
            } else {
                router.agreements()
            }
        }
    }

    /**
     * Profile and avatar load in parallel, and the user info is refreshed only after both finish.
     */
    private fun loadPersonalData() = viewModelScope.launch {
        val profile = viewModelScope.launch {
            loadPersonalDataUseCase(true)
        }

        val avatar = viewModelScope.launch {
            loadSquareAvatarUseCase()
        }

        joinAll(profile, avatar)
        userInfoHelper.update()
    }

    fun cancelFingerprintDialog() {
        fingerprint.cancelAuthentication()
    }

    private fun showFingerPrintDialog() {
        // The equality check treats a null biometric flag as disabled; the buffer of one lets
        // tryEmit succeed without suspending.
        if (authPrefs.useFingerprintByDefault && pinHolder.isBiometricEnabled.value == true && fingerprint.canAuthenticate()) {
            _showFingerPrintDialog.tryEmit(Unit)
        }
    }

    private fun getAuthAnalyticsParam(): String {
        // Picks the analytics label from biometricsUsed, so it reflects the last Normal input
        // state.
        return if (biometricsUsed) "touch" else "пин"
    }

    companion object {
        /**
         * Public, unlike the other delays, so other code can refer to the length of the success
         * pause.
         */
        const val PIN_CHECK_SUCCESS_DELAY_MS = 1000L

        private const val PIN_ERROR_DISPLAY_TIME_MS = 3000L
        private const val PIN_SUCCESS_ANNOUNCE_TIME_MS = 2000L
    }
}
