/*
 * Extends a certificate list row with grouped certificate fields for a detail view.
 */
package idpoint.domain_presentation.entity

import idpoint.domain_presentation.common.CertificateFieldsGroup

interface TrustedCertificatePresentation : CertificateListItemPresentation {
    val readableFields: List<CertificateFieldsGroup>
}
