/*
 * Commands a caller sends through RegistrationRecovery.command; because the interface is sealed, a
 * when over them needs no else branch.
 */
package idpoint.domain_usecase.registration_recovery

import idpoint.domain_presentation.common.AuthenticationExperience

sealed interface RegistrationRecoveryCommand {
    /**
     * Authenticate may carry a null experience; all the other commands are singletons with no
     * arguments.
     */
    @JvmInline
    value class Authenticate(val experience: AuthenticationExperience?) : RegistrationRecoveryCommand
    data object RepeatAuthentication : RegistrationRecoveryCommand
    data object RepeatCertificateRequest : RegistrationRecoveryCommand
    data object RepeatCertificateReceive : RegistrationRecoveryCommand
    data object Cancel : RegistrationRecoveryCommand
    data object Finish : RegistrationRecoveryCommand
}
