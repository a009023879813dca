/*
 * Lists the substeps nested inside TransportCertificateStep.Request, as data, generate and issue
 * cases plus an error state.
 */
package idpoint.domain_usecase.transport_certificate

sealed interface TransportCertificateRequestSubstep {
    data object Data : TransportCertificateRequestSubstep
    data object Generate : TransportCertificateRequestSubstep
    data object Issue : TransportCertificateRequestSubstep
    data object Error : TransportCertificateRequestSubstep
}
