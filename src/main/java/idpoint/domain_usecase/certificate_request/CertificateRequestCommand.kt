/*
 * Commands a certificate request accepts: repeat Esia authorization, authorize with a URL, repeat
 * client data handling, send field values for the request, or cancel.
 */
package idpoint.domain_usecase.certificate_request

import idpoint.domain.idpoint.IDPointCertificateRequestField

sealed interface CertificateRequestCommand {
  data object RepeatEsiaAuthorization : CertificateRequestCommand

  @JvmInline
  value class EsiaAuthorize(val url: String) : CertificateRequestCommand

  data object RepeatClientDataHandling : CertificateRequestCommand

  @JvmInline
  value class SendClientDataForCertificateRequest(
    val info: Map<IDPointCertificateRequestField, String>,
  ) :
    CertificateRequestCommand

  data object Cancel : CertificateRequestCommand
}
