/*
 * A closed set of states that an Identification reports through stepObserver. Most are objects
 * without data, while Password, TLSCertificateNonActive and EnvironmentInfo carry what their
 * screen needs.
 */
package idpoint.domain_usecase.identification

import idpoint.domain_presentation.common.IdentificationAvailability

sealed interface IdentificationStep {
    data object Identification: IdentificationStep
    data object Exiting : IdentificationStep
    data object DeleteData : IdentificationStep
    /**
     * The password here may be null, unlike the non-null password in the Identify command.
     */
    data class Password(
        val password: String?,
        val isInvalidPassword: Boolean,
        val availability: IdentificationAvailability,
        val isPasswordRecoveryAvailabled: Boolean
    ) : IdentificationStep
    data object TLSCertificateChecking : IdentificationStep
    /**
     * This value class holds a single flag telling whether TLS certificate recovery can be
     * offered.
     */
    @JvmInline value class TLSCertificateNonActive(
        val tlsCertificateRecoveryAvailable: Boolean
    ) : IdentificationStep
    data object TLSCertificateRecovery: IdentificationStep
    data object PasswordRecovery: IdentificationStep
    data object PasswordRecoveryConfirmation: IdentificationStep
    data object EnvironmentInfoFetching: IdentificationStep
    @JvmInline value class EnvironmentInfo(
        val info: String
    ): IdentificationStep
}
