/*
 * Substeps of the client-data stage of a certificate request. These cover data fetching, a list of
 * organizations (each a map from request field to value), readiness to send data, handling
 * failure, and request failure. Request failure carries a nullable list of info strings.
 */
package idpoint.domain_usecase.certificate_request

import idpoint.domain.idpoint.IDPointCertificateRequestField

sealed interface CertificateRequestClientDataSubstep {
  @JvmInline
  value class Organizations(val organizations: List<Map<IDPointCertificateRequestField, String>>) :
    CertificateRequestClientDataSubstep

  data object DataHandlingFailed : CertificateRequestClientDataSubstep

  data object DataForCertificateRequestSending : CertificateRequestClientDataSubstep

  data object DataFetching : CertificateRequestClientDataSubstep

  @JvmInline
  value class CertificateRequestFailed(val info: List<String>?) : CertificateRequestClientDataSubstep
}
