/*
 * Steps that RegistrationRecovery reports to its stepObserver; the sealed hierarchy allows
 * exhaustive when handling, three steps carry one value each as inline classes, and the rest are
 * singletons.
 */
package idpoint.domain_usecase.registration_recovery

import idpoint.domain_presentation.common.AuthenticationState

sealed interface RegistrationRecoveryStep {
    data object Stop : RegistrationRecoveryStep
    /**
     * Ready() with no argument carries a null command.
     */
    @JvmInline
    value class Ready(val command: String? = null) : RegistrationRecoveryStep
    data object Unknown : RegistrationRecoveryStep
    data object Info : RegistrationRecoveryStep
    data object CertificateRequests : RegistrationRecoveryStep
    data object DeleteData : RegistrationRecoveryStep
    data object TlsCertificateRequest : RegistrationRecoveryStep
    data object TlsCertificateRequestFailure : RegistrationRecoveryStep
    data object TlsCertificateReceive : RegistrationRecoveryStep
    data object TlsCertificateReceiveFailure : RegistrationRecoveryStep
    @JvmInline
    value class Authentication(val state: AuthenticationState) : RegistrationRecoveryStep
    /**
     * CertificateIssuing() with no argument sets delayed to false.
     */
    @JvmInline
    value class CertificateIssuing(val delayed: Boolean = false) : RegistrationRecoveryStep
}
