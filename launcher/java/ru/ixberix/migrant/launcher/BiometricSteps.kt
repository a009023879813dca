package ru.ixberix.migrant.launcher

import android.app.Activity
import android.content.Context
import android.hardware.biometrics.BiometricManager
import android.hardware.biometrics.BiometricPrompt
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowBiometricPrompt

/**
 * The host's part of a device's biometric sensor and its system prompt (the app's androidx BiometricPrompt runs the
 * framework's BiometricPrompt, which Robolectric records but nobody answers):
 *
 *     biometric:enroll    the device has a biometric enrolled (strong class); screens opened later can offer it
 *     biometric:success   the prompt on screen recognises the finger
 *     biometric:fail      the prompt reads a finger it does not recognise (the prompt stays open)
 *     biometric:cancel    the user closes the prompt (its negative button)
 *     biometric:lockout   the sensor locks after too many attempts
 *
 * [prepare] enrols before the app starts when -Dlauncher.biometrics=enrolled, as a device set up with a fingerprint.
 */
object BiometricSteps {

    /** Called before the first activity is made. */
    fun prepare() {
        if (System.getProperty("launcher.biometrics") == "enrolled") enroll()
    }

    /** Performs the `biometric:` [step]; false when there is nothing to answer. */
    fun perform(activity: Activity, step: String): Boolean {
        val answer = step.removePrefix("biometric:")
        if (answer == "enroll") return enroll().let { true }
        if (ShadowBiometricPrompt.getCurrentPrompt() == null) return false
        when (answer) {
            "success" -> ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
            "fail" -> ShadowBiometricPrompt.failCurrentSessionOnce()
            "cancel" -> ShadowBiometricPrompt.authenticateCurrentSessionWithError(BiometricPrompt.BIOMETRIC_ERROR_USER_CANCELED, "Cancelled")
            "lockout" -> ShadowBiometricPrompt.authenticateCurrentSessionWithError(BiometricPrompt.BIOMETRIC_ERROR_LOCKOUT, "Too many attempts")
            else -> return false
        }
        return true
    }

    fun enroll() {
        val manager = RuntimeEnvironment.getApplication().getSystemService(Context.BIOMETRIC_SERVICE) as BiometricManager
        val shadow = Shadow.extract<ShadowBiometricManager>(manager)
        shadow.setCanAuthenticate(true)
        shadow.setAuthenticatorType(BiometricManager.Authenticators.BIOMETRIC_STRONG)
    }
}
