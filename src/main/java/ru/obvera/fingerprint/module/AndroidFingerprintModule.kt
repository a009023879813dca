/*
 * Shows the androidx biometric prompt in a host fragment and turns its callbacks into
 * FingerprintModule.Callback results. startAuthenticate builds the prompt, runs it on the main
 * thread and stores it in biometricPrompt, which cancelAuthenticate later dismisses and clears. On
 * each error or failed match, the RestartPredicate decides whether another attempt is allowed. If
 * it is not, the prompt is cancelled and BLOCKED_PRIMARILY is reported.
 */
package ru.obvera.fingerprint.module

import android.app.Application
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import ru.ixberix.migrant.fingerprint.R
import ru.obvera.fingerprint.Fingerprint
import ru.obvera.fingerprint.FingerprintModule
import ru.obvera.fingerprint.RestartPredicate

internal class AndroidFingerprintModule(
    private val application: Application
) : FingerprintModule {

    /**
     * This is the most recently started prompt. It is null before the first start and after
     * cancelAuthenticate.
     */
    private var biometricPrompt: BiometricPrompt? = null

    override fun canAuthenticate(): Boolean {
        // Weak biometrics are enough here. Any status other than BIOMETRIC_SUCCESS, such as no
        // hardware or nothing enrolled, gives false.
        return BiometricManager.from(application).canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK) == BiometricManager.BIOMETRIC_SUCCESS
    }

    override fun startAuthenticate(
        hostFragment: Fragment,
        cryptoObject: BiometricPrompt.CryptoObject?,
        callback: FingerprintModule.Callback?,
        restartPredicate: RestartPredicate
    ) {
        // requireContext throws if the fragment is not attached.
        val executor = ContextCompat.getMainExecutor(hostFragment.requireContext())
        val biometricCallback = object : BiometricPrompt.AuthenticationCallback() {
            override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                super.onAuthenticationError(errorCode, errString)
                // With no callback, every event is dropped and the restart predicate is never
                // checked.
                callback ?: return
                // Example: ERROR_TIMEOUT with canRestart() true reports TIMEOUT. With canRestart()
                // false, the prompt is cancelled and BLOCKED_PRIMARILY is reported whatever the
                // code.
                callback.onFailure(
                    restartPredicate.takeIf { it.canRestart() }
                        ?.let {
                            when (errorCode) {
                                BiometricPrompt.ERROR_HW_UNAVAILABLE,
                                BiometricPrompt.ERROR_HW_NOT_PRESENT -> Fingerprint.FailureReason.HARDWARE_UNAVAILABLE
                                BiometricPrompt.ERROR_UNABLE_TO_PROCESS -> Fingerprint.FailureReason.UNABLE_TO_PROCESS
                                BiometricPrompt.ERROR_TIMEOUT -> Fingerprint.FailureReason.TIMEOUT
                                BiometricPrompt.ERROR_LOCKOUT,
                                BiometricPrompt.ERROR_LOCKOUT_PERMANENT -> Fingerprint.FailureReason.LOCKED_OUT
                                BiometricPrompt.ERROR_CANCELED,
                                BiometricPrompt.ERROR_USER_CANCELED,
                                BiometricPrompt.ERROR_NEGATIVE_BUTTON -> Fingerprint.FailureReason.CANCELED
                                else -> Fingerprint.FailureReason.UNKNOWN
                            }
                        } ?: run {
                        cancelAuthenticate()
                        Fingerprint.FailureReason.BLOCKED_PRIMARILY
                    }
                )
            }

            // This runs when a biometric is read but not recognised. The same restart rule chooses
            // SENSOR_FAILED or cancel plus BLOCKED_PRIMARILY.
            override fun onAuthenticationFailed() {
                super.onAuthenticationFailed()
                callback ?: return
                callback.onFailure(
                    restartPredicate.takeIf { it.canRestart() }
                        ?.let { Fingerprint.FailureReason.SENSOR_FAILED } ?: run {
                        cancelAuthenticate()
                        Fingerprint.FailureReason.BLOCKED_PRIMARILY
                    }
                )
            }

            override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                super.onAuthenticationSucceeded(result)
                callback ?: return
                // This hands back the cryptoObject given to startAuthenticate, not
                // result.cryptoObject.
                callback.onSuccess(cryptoObject)
            }
        }

        // The library requires negative button text when device credentials are not allowed.
        // Pressing the button arrives as ERROR_NEGATIVE_BUTTON, which maps to CANCELED.
        val promptInfo = BiometricPrompt.PromptInfo.Builder()
            .setTitle(application.getString(R.string.fingerprint_dialog_title))
            .setConfirmationRequired(false)
            .setNegativeButtonText(application.getString(R.string.fingerprint_dialog_close))
            .build()

        val biometricPrompt = BiometricPrompt(hostFragment, executor, biometricCallback)

        if (cryptoObject != null) {
            biometricPrompt.authenticate(promptInfo, cryptoObject)
        } else {
            biometricPrompt.authenticate(promptInfo)
        }

        this.biometricPrompt = biometricPrompt
    }

    override fun cancelAuthenticate() {
        biometricPrompt?.cancelAuthentication()
        biometricPrompt = null
    }
}
