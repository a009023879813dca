/*
 * Panel presenter that starts issuing of organization, qualified and service certificates, each
 * reporting its own state through a separate observer. Further observers receive a nullable info
 * URL string and a flag for whether data is loading.
 */
package idpoint.domain_usecase.certificate_issuing_panel

import idpoint.domain_presentation.common.EntityPresenter

interface CertificateIssuingPanel : EntityPresenter {
  fun issueOrganizationCertificate()
  var organizationCertificateIssuingStateObserver: ((CertificateIssuingState) -> Unit)?

  fun issueQualifiedCertificate()
  var qualifiedCertificateIssuingStateObserver: ((CertificateIssuingState) -> Unit)?

  fun issueServiceCertificate()

  var serviceCertificateIssuingStateObserver: ((CertificateIssuingState) -> Unit)?

  var fnsCertificateInfoUrlObserver: ((String?) -> Unit)?

  var dataLoadingObserver: ((Boolean) -> Unit)?
}
