/*
 * Presenter that advances a certificate request through commands and reports its steps to an
 * observer.
 */
package idpoint.domain_usecase.certificate_request

import idpoint.domain_presentation.common.EntityPresenter

interface CertificateRequest : EntityPresenter {
  fun command(command: CertificateRequestCommand)

  var stepObserver: ((CertificateRequestStep) -> Unit)?
}
