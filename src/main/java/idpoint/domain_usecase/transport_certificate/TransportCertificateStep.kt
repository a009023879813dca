/*
 * Defines the sealed set of states delivered to stepObserver. Authentication, Receive and Request
 * wrap nested state, so a full when must also branch on their inner values.
 */
package idpoint.domain_usecase.transport_certificate

import idpoint.domain_presentation.common.AuthenticationState

sealed interface TransportCertificateStep {
    /**
     * Ready pairs a success flag with optional command text.
     */
    data class Ready(val successfully: Boolean, val command: String?) : TransportCertificateStep
    data object Unknown : TransportCertificateStep
    data object InfoFetching : TransportCertificateStep
    @JvmInline
    value class Authentication(val state: AuthenticationState) : TransportCertificateStep
    @JvmInline
    value class Receive(val substep: TransportCertificateReceiveSubstep) : TransportCertificateStep
    @JvmInline
    value class Request(val substep: TransportCertificateRequestSubstep) : TransportCertificateStep
    /**
     * Issuing and Finished default their flags to false, so constructing either without arguments
     * gives the non-delayed or non-loading case.
     */
    @JvmInline
    value class Issuing(val delayed: kotlin.Boolean = false) : TransportCertificateStep
    @JvmInline
    value class Finished(val loadingInfo: kotlin.Boolean = false) : TransportCertificateStep
}
