/*
 * Lists the substeps nested inside TransportCertificateStep.Receive, including an error state.
 */
package idpoint.domain_usecase.transport_certificate

sealed interface TransportCertificateReceiveSubstep {
    data object Receive: TransportCertificateReceiveSubstep
    data object Confirm : TransportCertificateReceiveSubstep
    data object Error : TransportCertificateReceiveSubstep
}
