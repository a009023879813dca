/*
 * Resets stored user lifecycle state to empty defaults; the onboarding flag and integrity hashes
 * are left as they are.
 */
package idpoint.domain_interactor.repository

/**
 * Удаление всех данных
 */
fun LifecycleRepository.resetAllData() {
    authenticatedPassport = null

    // The default IdentificationAttempt sets both number and time to 0.
    lastFailedIdentificationAttempt = LifecycleRepository.IdentificationAttempt()

    isPasswordRecoveryActive = false

    recoveryEncryptedPassword = null

    registrationDeviceCode = null
    isRegistrationRecoveryActive = false

    isUserGuidesAccepted = false
    isUserIdentified = false
    isUserRegistered = false
    edoAccountId = null
}
