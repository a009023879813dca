/*
 * States a certificate kind can show on the panel. Of these, only Ready carries a command string;
 * the rest carry no data.
 */
package idpoint.domain_usecase.certificate_issuing_panel

interface CertificateIssuingState {
  @JvmInline
  value class Ready(val command: String) : CertificateIssuingState

  data object Issuing : CertificateIssuingState

  data object Wait : CertificateIssuingState

  data object Unavailable : CertificateIssuingState
}
