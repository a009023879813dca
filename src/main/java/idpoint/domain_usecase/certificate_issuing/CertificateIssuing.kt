/*
 * Closable issuing process that reports its progress steps to an optional observer callback.
 */
package idpoint.domain_usecase.certificate_issuing

interface CertificateIssuing : AutoCloseable {
  var stepObserver: ((CertificateIssuingStep) -> Unit)?
}
