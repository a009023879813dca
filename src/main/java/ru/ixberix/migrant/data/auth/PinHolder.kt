package ru.ixberix.migrant.data.auth

import androidx.biometric.BiometricPrompt
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import ru.ixberix.migrant.data.auth.util.Crypter
import ru.ixberix.migrant.data.prefs.AuthPrefs
import javax.crypto.Cipher
import kotlin.ranges.coerceAtLeast

/**
 * Holds pin code which stored on device
 * Also checks pin code locally
 */
class PinHolder(
    private val authPrefs: AuthPrefs,
    private val crypter: Crypter
) {
    sealed interface PinCheckResult {
        data object Success : PinCheckResult
        data class WrongCode(val attemptsRemain: Int) : PinCheckResult
    }

    /**
     * Counts consecutive failures in memory only; a successful check resets it, and a new
     * PinHolder starts at zero.
     */
    private var currentAttempt = 0

    /**
     * Read once at construction; later changes reach the flow only through blockBiometrics or
     * unlockBiometrics.
     */
    private val _isBiometricEnabled = MutableStateFlow(canUseBiometric)
    val isBiometricEnabled = _isBiometricEnabled.asStateFlow()

    /** Checks if there is no stored pin code*/
    fun isEmpty(): Boolean {
        return authPrefs.pinHash.isEmpty()
    }

    val biometricsCryptoObject: BiometricPrompt.CryptoObject
        get() = crypter.decrypt()

    /** Fetches pin code from device encrypted storage via biometrics (e.g. face scan) */
    fun fetchByBiometrics(cipher: Cipher): Pin {
        val storedEncryptedPinCode = authPrefs.userPincodeFingerprint
        return Pin(crypter.decryptString(cipher, storedEncryptedPinCode))
    }

    /** Biometrics are usable only when allowed and the encrypted pin and its IV are stored */
    private val canUseBiometric: Boolean
        get() = with(authPrefs) {
            canFingerprint && userPincodeFingerprint.isNotEmpty() && fingerprintCipherIV.isNotEmpty()
        }

    /** Turns off biometric access to pin code on a device */
    fun blockBiometrics() {
        authPrefs.canFingerprint = false
        _isBiometricEnabled.value = false
    }

    /** Turns on biometric access to pin code on a device */
    fun unlockBiometrics() {
        authPrefs.canFingerprint = true
        // Setting the flag alone is not enough; the flow stays false unless the encrypted pin and
        // its IV are stored.
        _isBiometricEnabled.value = canUseBiometric
    }

    /** Compares the hash of the given pin with the stored hash
     *  @param pin Current user pin
     *  @return Success if stored pin matches to @code{pin}, otherwise the remaining attempts */
    fun check(pin: Pin): PinCheckResult {
        val savePincodeHash = authPrefs.pinHash
        val newPincodeHash = pin.createHash(authPrefs)
        return if (newPincodeHash == savePincodeHash) {
            currentAttempt = 0
            PinCheckResult.Success
        } else {
            // Clamped at zero, so after three failures every further wrong code reports 0 attempts
            // left.
            currentAttempt++
            val attemptsRemain = (MAX_ATTEMPTS - currentAttempt).coerceAtLeast(0)
            PinCheckResult.WrongCode(attemptsRemain)
        }
    }

    fun store(pin: Pin) {
        // The hash uses the current pinAddition, and check recomputes it the same way, so changing
        // the addition makes the stored hash mismatch.
        authPrefs.pinHash = pin.createHash(authPrefs)
        crypter.encrypt(pin.data)
    }

    private companion object {
        private const val MAX_ATTEMPTS = 3
    }
}
