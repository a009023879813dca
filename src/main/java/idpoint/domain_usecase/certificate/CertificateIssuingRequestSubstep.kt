/*
 * Closed set of stages inside the issuing-request step, carried by CertificateStep.IssuingRequest
 * and including an Error stage.
 */
package idpoint.domain_usecase.certificate

sealed interface CertificateIssuingRequestSubstep {
    data object GenerateRequest : CertificateIssuingRequestSubstep

    data object SendRequest : CertificateIssuingRequestSubstep

    data object FetchInfo : CertificateIssuingRequestSubstep

    data object Error : CertificateIssuingRequestSubstep
}
