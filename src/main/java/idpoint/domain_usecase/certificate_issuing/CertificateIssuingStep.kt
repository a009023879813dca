/*
 * Steps an issuing process can report: in progress, complete with a command string, or failed.
 */
package idpoint.domain_usecase.certificate_issuing

interface CertificateIssuingStep {
  object Issuing : CertificateIssuingStep

  @JvmInline
  value class Complete(val command: String) : CertificateIssuingStep

  object Failure : CertificateIssuingStep
}
