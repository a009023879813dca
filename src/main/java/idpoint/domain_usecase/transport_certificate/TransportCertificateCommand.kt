/*
 * Lists the closed set of commands that TransportCertificate.command accepts, so a when over them
 * is exhaustive.
 */
package idpoint.domain_usecase.transport_certificate

import idpoint.domain_presentation.common.AuthenticationExperience

sealed interface TransportCertificateCommand {
    data object RepeatAuthentication : TransportCertificateCommand
    /**
     * The experience may be null, and the value is boxed whenever it is passed as the interface
     * type.
     */
    @JvmInline
    value class Authenticate(val experience: AuthenticationExperience?) : TransportCertificateCommand
    data object Restore : TransportCertificateCommand
    data object Reissue : TransportCertificateCommand
    data object Finish : TransportCertificateCommand
}
